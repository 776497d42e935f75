/*
 * Scales and raises cards as the ViewPager scrolls, looking them up by position through a
 * CardProvider. It uses only onPageScrolled, since the other callbacks and transformPage are
 * empty. The previous offset is remembered to tell which way the user is dragging. When a scroll
 * settles on the first or last page, it jumps without animation to an inner page, so the pager
 * appears to loop.
 */
package com.ralvirel.app.adapter.card;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager viewPager;
    private CardProvider adapter;
    /**
     * Offset from the previous onPageScrolled call, used only to detect scroll direction.
     */
    private float lastPositionOffset;
    private boolean scaleEnabled;

    public ShadowTransformer(ViewPager viewPager, CardProvider adapter, boolean scaleEnabled) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        this.scaleEnabled = scaleEnabled;
    }

    @Override
    public void transformPage(View view, float position) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float realCurrentPositionOffset;
        float realNextPositionOffset;
        int currentPosition;
        int nextPosition;
        float baseElevation = this.adapter.getCardElevation();

        // A shrinking offset means dragging back toward position, so the card at position + 1 is
        // the one being left and both offsets are mirrored: offset 0.3 after 0.5 gives current =
        // position + 1 and real offsets of 0.7.
        if (lastPositionOffset > positionOffset) {
            currentPosition = position + 1;
            nextPosition = position;
            realCurrentPositionOffset = 1 - positionOffset;
            realNextPositionOffset = 1 - positionOffset;
        } else {
            currentPosition = position;
            nextPosition = position + 1;
            realCurrentPositionOffset = positionOffset;
            realNextPositionOffset = positionOffset;
        }

        // Avoid crash on overscroll
        if (nextPosition > this.adapter.getCount() - 1) {
            // With 5 cards, position 4 gives a next index of 5, which becomes 0 here.
            nextPosition = 0;
        }
        if (currentPosition > this.adapter.getCount() - 1) {
            currentPosition = 0;
        }

        // Null when that page is not currently instantiated, since the adapter clears its slot on
        // destroy.
        CardView currentCard = this.adapter.getCardView(currentPosition);

        if (currentCard != null) {
            if (this.scaleEnabled) {
                // The card being left scales from 1.1 at offset 0 down to 1.0 at offset 1, while
                // the incoming card grows the other way; offset 0.25 gives 1.075 and 1.025.
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realCurrentPositionOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realCurrentPositionOffset)));
            }

            // The offset factor is never negative, so this test passes for any positive base
            // elevation and fails only while the base is still zero, before any card exists; when
            // it passes, the elevation is the fixed 48.
            if(baseElevation + (baseElevation * 5 * (1 - realCurrentPositionOffset)) > 0) {
                currentCard.setCardElevation(4f * 12);
            }
        }

        CardView nextCard = this.adapter.getCardView(nextPosition);

        if (nextCard != null) {
            if (this.scaleEnabled) {
                nextCard.setScaleX((float) (1 + 0.1 * (realNextPositionOffset)));
                nextCard.setScaleY((float) (1 + 0.1 * (realNextPositionOffset)));
            }

            if(baseElevation + (baseElevation * 5 * (realNextPositionOffset)) > 0) {
                nextCard.setCardElevation(4f * 12);
            }
        }

        // Stored before the loop jump below, so the next callback compares against this offset.
        this.lastPositionOffset = positionOffset;


        // Jump between the edge pages so the pager appears to loop
        if (positionOffset == 0.0) {

            // With n pages, settling on page 0 moves to n - 2 and settling on n - 1 moves to 1;
            // with 5 pages, 0 becomes 3 and 4 becomes 1.
            if(position ==0){
                this.viewPager.setCurrentItem(adapter.getCount()-2, false);
            }else if (position ==adapter.getCount()-1){
                this.viewPager.setCurrentItem(1, false);
            }

        }
    }
}
