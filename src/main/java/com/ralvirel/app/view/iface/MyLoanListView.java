/*
 * Type list callbacks, the search result plus SubmitListener's, reused unchanged for the user's
 * loan list.
 */
package com.ralvirel.app.view.iface;

import com.ralvirel.app.view.loan.TypeListView;

public interface MyLoanListView extends TypeListView {
}
