package com.ralvirel.app.view.login;

public interface RegisterView {

    void hideLoading(boolean isNetError);

    void onSmsSent();

    void finishRegistration();

    void setResultAndFinish();
}
