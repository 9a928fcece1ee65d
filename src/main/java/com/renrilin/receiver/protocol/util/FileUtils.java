/*
 * Writes a small JSON object marking Airplay sharing ON or OFF to a fixed file on external
 * storage.
 */
package com.renrilin.receiver.protocol.util;

import android.util.Log;

import java.io.FileWriter;
import java.io.Writer;

public final class FileUtils {

    public static final void writeShareStatus(boolean on) {
        String status = "";
        if (on) {
            status = "{\"source\":\"Airplay\",\"status\":\"ON\"}";
        } else {
            status = "{\"source\":\"Airplay\",\"status\":\"OFF\"}";
        }
        // FileWriter truncates the file, so each call replaces the previous status; the writer is
        // closed even on failure, and any error is only logged.
        try (Writer fileWriter = new FileWriter("/mnt/sdcard/sharestatus.txt")) {
            fileWriter.write(status);
            return;
        } catch (Exception e) {
            Log.w("MirrCast", Log.getStackTraceString(e));
        }
    }
}
