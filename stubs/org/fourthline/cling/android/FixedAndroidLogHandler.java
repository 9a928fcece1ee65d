// Stand-in for Cling's Android glue (org.fourthline.cling.android.FixedAndroidLogHandler), which no
// registry serves: a java.util.logging handler that writes each record to android.util.Log.
package org.fourthline.cling.android;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class FixedAndroidLogHandler extends Handler {
    @Override
    public void publish(LogRecord record) {
        int level = record.getLevel().intValue();
        int priority = level >= Level.SEVERE.intValue() ? Log.ERROR
                : level >= Level.WARNING.intValue() ? Log.WARN
                : level >= Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
        String tag = record.getLoggerName() == null ? "UPnP" : record.getLoggerName();
        // Log tags are limited to 23 characters; keep the end of the logger name.
        if (tag.length() > 23) tag = tag.substring(tag.length() - 23);
        Log.println(priority, tag, String.valueOf(record.getMessage()));
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
