/*
 * Thin static wrappers that each forward their arguments to a single Android framework or library
 * call, so callers reach these platform methods through one place. No state is kept between calls,
 * and where the wrapped call returns a value it is passed straight back.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.IBinder;
import android.text.TextPaint;

import androidx.core.app.JobIntentService;

import com.google.android.gms.internal.measurement.zzql;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AndroidApiHelper {
    /**
     * Registering with a null receiver registers nothing; the framework returns the current sticky
     * broadcast matching the filter, or null when there is none. Flag 4 is the same value passed
     * by getStickyIntent and the two not-exported helpers.
     */
    public static Intent registerStickyReceiver(Context context, IntentFilter filter) {
        return context.registerReceiver(null, filter, 4);
    }

    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    public static void registerReceiverNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }

    public static Intent getStickyIntent(Context context, IntentFilter filter) {
        return context.registerReceiver(null, filter, 4);
    }

    public static IBinder getJobServiceBinder(JobIntentService.JobServiceEngineImpl engine) {
        return engine.getBinder();
    }

    public static void doNothing() {
    }

    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void registerReceiverNotExportedAlt(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }

    /**
     * Differs from the other registration helpers only in passing flag 2 instead of 4.
     */
    public static void registerExportedReceiver(Context context, zzql receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    /**
     * The request must be the same AudioFocusRequest object that was used to gain focus, since the
     * framework matches the focus holder by that request.
     */
    public static void abandonAudioFocus(AudioManager manager, AudioFocusRequest request) {
        manager.abandonAudioFocusRequest(request);
    }

    public static void resetFontVariationSettings(TextPaint paint) {
        // A null settings string clears any font variation previously applied to this paint.
        paint.setFontVariationSettings(null);
    }

    public static void setFontVariationSettings(TextPaint paint, String settings) {
        paint.setFontVariationSettings(settings);
    }

    public static void createThreadLocal(androidx.emoji2.text.flatbuffer.a_2 supplier) {
        // withInitial defers calling the supplier until a thread first reads the value, so each
        // thread gets its own instance.
        ThreadLocal.withInitial(supplier);
    }

    public static void markImportantForAutofill(TextInputLayout layout) {
        layout.setImportantForAutofill(1);
    }
}
