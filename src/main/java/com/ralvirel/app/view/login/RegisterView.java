package com.ralvirel.app.view.login;

public interface RegisterView {

    void hideLoading(boolean done);

    void onSmsSent();

    void finishRegistration();

    void setResultAndFinish();
}
