package com.mobile.androidapprecharge;

// Told on the main thread how a WebService request ended.
public interface OnTaskDoneListener {
    void onTaskDone(String responseData);

    // Not called: WebService hands a request that can't reach the server to onTaskDone as its NO_CONNECTION answer.
    void onError();
}
