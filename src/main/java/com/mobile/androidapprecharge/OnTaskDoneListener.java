package com.mobile.androidapprecharge;

// Told on the main thread how a WebService request ended.
public interface OnTaskDoneListener {
    void onTaskDone(String responseData);

    void onError();
}
