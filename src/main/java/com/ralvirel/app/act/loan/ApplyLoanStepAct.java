/*
 * Shows a loan product's application steps in a list. initData builds the list and adapter, titles
 * the page with the product name, and asks the presenter for the steps of the pid from the intent;
 * onStepsLoaded then fills the shared list.
 */
package com.ralvirel.app.act.loan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.adapter.ApplyLoanStepItemAdapter;
import com.ralvirel.app.model.ApplyLoanStep;
import com.ralvirel.app.presenter.loan.ApplyLoanStepPresenter;
import com.ralvirel.app.util.LogUtil;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.view.loan.ApplyLoanStepView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ApplyLoanStepAct
 * @Description: 贷款产品申请流程
 */
public class ApplyLoanStepAct extends BaseAct<ApplyLoanStepPresenter> implements
        ApplyLoanStepView {

    @Bind(R.id.apply_loan_step_listview)
    XRecyclerView mXRecyclerView;

    /**
     * The adapter holds this same list instance, so it is filled in place with clear and addAll
     * rather than replaced.
     */
    private List<ApplyLoanStep.LoanStep> stepList;
    private ApplyLoanStepItemAdapter stepAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.apply_loan_step_layout;
    }

    @Override
    public void onStepsLoaded(List<ApplyLoanStep.LoanStep> steps) {
        // A null or empty result leaves the steps already shown untouched.
        if (steps != null && steps.size() > 0) {
            stepList.clear();
            stepList.addAll(steps);
            LogUtil.log("mList size: " + stepList.size());
            stepAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadingChanged(boolean hasError) {

    }

    @Override
    protected void initData() {
        // The list must exist before the adapter is built around it.
        stepList = new ArrayList<>();
        stepAdapter = new ApplyLoanStepItemAdapter(this, stepList, R.layout.apply_loan_step_item_layout);
        RecyclerUtil.setLayoutManager(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(stepAdapter);
        mXRecyclerView.setNestedScrollingEnabled(false);


        // Without extras, no title is set and no steps are requested.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setTitleText(bundle.getString("name") + "申请流程");
            presenter.loadSteps(bundle.getString("pid"));
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initPresenter() {
        presenter = new ApplyLoanStepPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }
}
