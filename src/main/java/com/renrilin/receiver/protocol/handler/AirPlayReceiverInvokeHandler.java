/*
 * Runs AirPlay receiver UI side effects on the main thread through uiHandler.
 * PasscodeLaunchRunnable reads the shared passcode field when it runs. It pushes that passcode
 * into the open passcode activity or launches a new one, then schedules AirPlayPasscodeUIRunnable
 * 30 seconds later. That runnable calls postUiAction on the active instance and clears the static
 * reference. scanFile posts a media-scanner broadcast plus a toast, but only for HLS input, and
 * audio focus changes are only logged.
 */
package com.renrilin.receiver.protocol.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.activity.AirPlayPasscodeUIActivity;
import com.renrilin.receiver.protocol.activity.BaseActivity;
import com.renrilin.receiver.protocol.core.NativeAirplay;
import com.velderex.receiver.app.VeldeRexAppImpl;

import java.io.File;

import unnamed.CommonUtils2;

public class AirPlayReceiverInvokeHandler implements NativeAirplay.AirplayInter, AudioManager.OnAudioFocusChangeListener {
    public int retryCount;
    public int lastResult;
    public int focusState;
    public int pendingCount;
    public int scanCount;
    public boolean focusGranted;
    public String passcode;

    public final AudioManager audioManager;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread, where the activity
     * launches and toasts happen.
     */
    public final Handler uiHandler;
    /**
     * Inner runnable: it reads this handler's passcode when it runs, not when posted, so passcode
     * must be assigned before posting.
     */
    public final Runnable passcodeLaunchTask = new AirPlayReceiverInvokeHandler.PasscodeLaunchRunnable();
    public final Runnable passcodeTimeoutTask = new AirPlayPasscodeUIRunnable();

    public AirPlayReceiverInvokeHandler(VeldeRexAppImpl activity) {
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * With isHls false only the log line runs; otherwise postAtFrontOfQueue puts the scan ahead of
     * messages already due on the main queue.
     */
    public final void scanFile(String fileurl, boolean isHls) {
        Log.d("AirPlayInvoke", "v");
        if(isHls){
            AirPlayReceiverInvokeHandler.MediaScannerScanFileRunnable scanFileRunnable;
            scanFileRunnable = new AirPlayReceiverInvokeHandler.MediaScannerScanFileRunnable(fileurl);
            this.uiHandler.postAtFrontOfQueue(scanFileRunnable);
        }
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        CommonUtils2.logDebug(focusChange, "onAudioFocusChange: ", "AirPlayReceiverInvokeHandler");
    }

    public class PasscodeLaunchRunnable implements Runnable {
        @Override
        public final void run() {
            AirPlayReceiverInvokeHandler handler = AirPlayReceiverInvokeHandler.this;
            String passcode = handler.passcode;
            Activity activity = AirPlayPasscodeUIActivity.activeInstance;
            // A screen that is still open just gets the new passcode; a missing or finishing one
            // is replaced by a fresh launch.
            if (activity != null && !activity.isFinishing()) {
                AirPlayPasscodeUIActivity.setPasscode(AirPlayPasscodeUIActivity.activeInstance.passcodeView, passcode);
            } else {
                try {
                    Context context = VeldeRexAppImpl.getMediaApp();
                    Intent intent = new Intent(context, AirPlayPasscodeUIActivity.class);
                    intent.putExtra("airplay_passcode", passcode);
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Throwable e) {
                    Log.e("PasscodeUIActivity", "", e);
                }
            }
            // Close the passcode screen again after 30 seconds
            handler.uiHandler.postDelayed(handler.passcodeTimeoutTask, 30000L);
        }
    }

    /**
     * Static: it touches only the static activeInstance, so with no active screen it does nothing,
     * and clearing the reference makes a repeated run a no-op.
     */
    public static class AirPlayPasscodeUIRunnable implements Runnable {
        @Override
        public final void run() {
            BaseActivity activity = AirPlayPasscodeUIActivity.activeInstance;
            if (activity != null) {
                activity.postUiAction();
                AirPlayPasscodeUIActivity.activeInstance = null;
            }
        }
    }

    public static class MediaScannerScanFileRunnable implements Runnable {
        public final String filename;

        public MediaScannerScanFileRunnable(String filename) {
            this.filename = filename;
        }

        @Override
        public final void run() {
            String filename = this.filename;
            try {
                Context context = VeldeRexAppImpl.getMediaApp();
                Intent i = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                // Uri.fromFile turns the path into a file URI, and the broadcast asks the system
                // media scanner to index that file.
                i.setData(Uri.fromFile(new File(filename)));
                context.sendBroadcast(i);
                // The toast shows the scanning string followed by the raw path; any failure in
                // this block is logged and swallowed.
                Toast.makeText(context, context.getResources().getString(R.string.muc_airplay_scanning) + filename, Toast.LENGTH_LONG).show();
            } catch (Throwable e) {
                Log.e("AirPlayReceiverInvokeHandler", "", e);
            }
        }
    }
}
