/*
 * Gives a page transformer the card count, the CardView at each position and a base card
 * elevation.
 */
package com.ralvirel.app.adapter.card;

import android.support.v7.widget.CardView;

/**
 * What ShadowTransformer needs from the card pager's adapter.
 */
public interface CardProvider {

    float getCardElevation();

    CardView getCardView(int position);

    int getCount();
}
