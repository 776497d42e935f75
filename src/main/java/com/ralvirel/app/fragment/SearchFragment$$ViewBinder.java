/*
 * Binds the eleven SearchFragment view fields from the source by id, and unbind clears all eleven.
 * The fields are the backdrop and container, the result list and loading view, three tag
 * containers with their text views, and the recommend text.
 */
package com.ralvirel.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvirel.app.R;

public class SearchFragment$$ViewBinder<T extends com.ralvirel.app.fragment.SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding stops at the first missing id with an error naming the quoted field, so the layout
    // must carry every id below.
    view = finder.findRequiredView(source, R.id.search_list_transparent, "field 'mBg'");
    target.mBg = finder.castView(view, R.id.search_list_transparent, "field 'mBg'");
    view = finder.findRequiredView(source, R.id.search_list_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.search_list_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.search_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.search_recycler, "field 'mRecyclerView'");
    // Each tag container id here pairs with a text view id bound further down: amount, order and
    // sort.
    view = finder.findRequiredView(source, R.id.search_tag_amount_container, "field 'mAmountContainerLayout'");
    target.mAmountContainerLayout = finder.castView(view, R.id.search_tag_amount_container, "field 'mAmountContainerLayout'");
    view = finder.findRequiredView(source, R.id.search_tag_order_container, "field 'mOrderContainerLayout'");
    target.mOrderContainerLayout = finder.castView(view, R.id.search_tag_order_container, "field 'mOrderContainerLayout'");
    view = finder.findRequiredView(source, R.id.search_tag_sort_container, "field 'mSortContainerLayout'");
    target.mSortContainerLayout = finder.castView(view, R.id.search_tag_sort_container, "field 'mSortContainerLayout'");
    // The loading view is bound between the containers and the tag texts. Bind order only decides
    // which missing id is reported first.
    view = finder.findRequiredView(source, R.id.search_lv, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.search_lv, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.search_tag_amount, "field 'mAmountTv'");
    target.mAmountTv = finder.castView(view, R.id.search_tag_amount, "field 'mAmountTv'");
    view = finder.findRequiredView(source, R.id.search_tag_order, "field 'mOrderTv'");
    target.mOrderTv = finder.castView(view, R.id.search_tag_order, "field 'mOrderTv'");
    view = finder.findRequiredView(source, R.id.search_tag_sort, "field 'mSortTv'");
    target.mSortTv = finder.castView(view, R.id.search_tag_sort, "field 'mSortTv'");
    view = finder.findRequiredView(source, R.id.search_recommend, "field 'mRecommendTv'");
    target.mRecommendTv = finder.castView(view, R.id.search_recommend, "field 'mRecommendTv'");
  }

  /**
   * Clears the fields in the same order as bind. A field left out here would keep its view after
   * the fragment's view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mBg = null;
    target.mContainer = null;
    target.mRecyclerView = null;
    target.mAmountContainerLayout = null;
    target.mOrderContainerLayout = null;
    target.mSortContainerLayout = null;
    target.mLoadingView = null;
    target.mAmountTv = null;
    target.mOrderTv = null;
    target.mSortTv = null;
    target.mRecommendTv = null;
  }
}
