package com.android.ilib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Start;
import com.base.log.aly.EventReporter;
import com.calreTor.UaReportListener;

import java.util.HashMap;

/**
 * Sends the device report ("device_info": device id, advertising id, user agent, package) to the
 * event endpoint once the advertising id lookup has ended, waiting for it at most ten times half a
 * second; the listener hears the outcome.
 */
public final class UaReportHandler extends Handler {
    private final Context context;
    private final UaReportListener listener;

    public UaReportHandler(Context context, UaReportListener listener, Start start) {
        super(Looper.getMainLooper());
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!AdvertisingIdClient2.done && msg.what < 10) {
            sendEmptyMessageDelayed(msg.what + 1, 500);
            return;
        }
        HashMap<String, String> report = new HashMap<>();
        report.put("device_id", DeviceIdentifier.getDeviceId(context));
        report.put("gaid", AdvertisingIdClient2.adId);
        report.put("ua", String.valueOf(System.getProperty("http.agent")));
        report.put("package", context.getPackageName());
        EventReporter.getInstance().report("device_info", report, listener);
    }
}
