package com.calreTor;

/**
 * Told how the device report went: the server's answer, or why it failed.
 */
public interface UaReportListener {
    void onSuccess(String msg);

    void onFailure(String msg);
}
