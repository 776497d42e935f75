/*
 * SubmitListener callbacks plus delivery of the list of apply records.
 */
package com.ralvirel.app.view.loan;

import com.ralvirel.app.model.ApplyRecordInfo;

import java.util.List;

public interface ApplyActionListener extends SubmitListener {

    void showRecords(List<ApplyRecordInfo> applyRecords);
}
