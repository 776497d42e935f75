package com.ralvirel.app.view.loan;

import com.ralvirel.app.model.ApplyRecordInfo;
import com.ralvirel.app.model.HttpResult;

import java.util.List;

public interface ApplyActionListener {

    void showRecords(List<ApplyRecordInfo> applyRecords);

    void onLoadingChanged(boolean done);

    void onApplyResult(HttpResult result);

    void onDialogConfirm();
}
