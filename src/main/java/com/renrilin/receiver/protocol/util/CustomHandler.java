/*
 * Forwards java.util.logging records to android.util.Log. publish maps the record level to an
 * Android priority and shortens the logger name into a tag of at most 23 characters. It then
 * prints the text produced by the CustomFormatter installed in the constructor. close and flush do
 * nothing, since publish writes each record immediately.
 */
package com.renrilin.receiver.protocol.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class CustomHandler extends Handler {
    /**
     * Returns the bare message, or, when a throwable is attached, the message followed by a
     * newline and the full stack trace.
     */
    public class CustomFormatter extends Formatter {
        @Override
        public final String format(LogRecord record) {
            Throwable thrown = record.getThrown();
            if (thrown == null) {
                return record.getMessage();
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            sw.write(record.getMessage());
            sw.write("\n");
            thrown.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }
    }

    /**
     * Installs the formatter that publish relies on; replacing it with setFormatter changes the
     * output text.
     */
    public CustomHandler() {
        super();
        setFormatter(new CustomFormatter());
    }

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void publish(LogRecord record) {
        try {
            int level;
            int levelValue = record.getLevel().intValue();
            // Thresholds follow java.util.logging level values: SEVERE 1000 maps to ERROR, WARNING
            // 900 to WARN, INFO 800 to INFO, and CONFIG 700 or finer to DEBUG.
            if (levelValue >= 1000) {
                level = Log.ERROR;
            } else if (levelValue >= 900) {
                level = Log.WARN;
            } else if (levelValue >= 800) {
                level = Log.INFO;
            } else {
                level = Log.DEBUG;
            }
            String tag = record.getLoggerName();
            if (tag == null) {
                tag = "null";
            } else {
                int length = tag.length();
                // A long name keeps the part after its last dot if that fits in 23 characters,
                // otherwise its last 23 characters. For example,
                // org.apache.http.impl.client.DefaultHttpClient becomes DefaultHttpClient. A
                // dotless 30-character name has lastDot -1 and keeps its final 23 characters.
                if (length > 23) {
                    int lastDot = tag.lastIndexOf(".");
                    if (length - lastDot - 1 <= 23) {
                        tag = tag.substring(lastDot + 1);
                    } else {
                        tag = tag.substring(tag.length() - 23);
                    }
                }
            }
            Log.println(level, tag, getFormatter().format(record));
        } catch (RuntimeException e) {
            Log.e("AndroidHandler", "Error logging message.", e);
        }
    }
}
