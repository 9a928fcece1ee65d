/*
 * Shows a four-digit AirPlay passcode as images, taking the digits from the "airplay_passcode"
 * intent extra. onCreate finds the passcode view and fills its four image slots through
 * setPasscode, which maps each character with setDigitImage. The static activeInstance points to
 * the newest screen: a new one asks the previous one to close through postUiAction before taking
 * its place, and onDestroy clears the field only while it still points to itself.
 */
package com.renrilin.receiver.protocol.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.renrilin.receiver.protocol.R;

public class AirPlayPasscodeUIActivity extends BaseActivity {
    /**
     * Only read and written in lifecycle callbacks, which Android runs on the main thread.
     */
    public static AirPlayPasscodeUIActivity activeInstance;
    public View passcodeView;

    /**
     * Maps '0' to '9' onto their drawables; any other character returns early and leaves the image
     * as it was, so "12a4" shows 1, 2, the old third image, then 4.
     */
    public static void setDigitImage(ImageView view, char ch) {
        int rid;
        switch (ch) {
            case '0':
                rid = R.drawable.drawable_p_0;
                break;
            case '1':
                rid = R.drawable.drawable_p_1;
                break;
            case '2':
                rid = R.drawable.drawable_p_2;
                break;
            case '3':
                rid = R.drawable.drawable_p_3;
                break;
            case '4':
                rid = R.drawable.drawable_p_4;
                break;
            case '5':
                rid = R.drawable.drawable_p_5;
                break;
            case '6':
                rid = R.drawable.drawable_p_6;
                break;
            case '7':
                rid = R.drawable.drawable_p_7;
                break;
            case '8':
                rid = R.drawable.drawable_p_8;
                break;
            case '9':
                rid = R.drawable.drawable_p_9;
                break;
            default:
                return;
        }
        view.setImageResource(rid);
    }

    public static void setPasscode(View container, String code) {
        // A null container, null code or any length other than 4 leaves all views untouched; for
        // example "12345" and "" show nothing new.
        if (container == null || code == null || code.length() != 4) {
            return;
        }
        ImageView n1 = container.findViewById(R.id.passcode_number_1);
        ImageView n2 = container.findViewById(R.id.passcode_number_2);
        ImageView n3 = container.findViewById(R.id.passcode_number_3);
        ImageView n4 = container.findViewById(R.id.passcode_number_4);
        // All four slots must exist; if any is missing, no digit is set, so a partly updated code
        // is never shown.
        if (n1 == null || n2 == null || n3 == null || n4 == null) {
            return;
        }

        setDigitImage(n1, code.charAt(0));
        setDigitImage(n2, code.charAt(1));
        setDigitImage(n3, code.charAt(2));
        setDigitImage(n4, code.charAt(3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_air_play_dlna_passcode_ui);
        passcodeView = findViewById(R.id.passcode_view);
        Intent intent = getIntent();
        String passcode = intent.getStringExtra("airplay_passcode");
        setPasscode(passcodeView, passcode);
        Log.d("PasscodeUIActivity", "onCreate:" + this + ", " + activeInstance);
        // The older screen is asked to close before this one becomes active, so two passcode
        // screens do not stay registered at once.
        if (activeInstance != null) {
            activeInstance.postUiAction();
            activeInstance = null;
        }
        activeInstance = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("AirPlayPasscodeUI", "onDestroy:" + this + ", " + activeInstance);
        // Compared before clearing, so when a replaced older screen is destroyed after the newer
        // one registered, the newer one stays recorded.
        if (activeInstance == this) {
            activeInstance = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("AirPlayPasscodeUI", "onPause:" + this + ", " + activeInstance);
    }

    @Override
    public final void onResume() {
        Log.d("AirPlayPasscodeUI", "onResume:" + this + ", " + activeInstance);
        super.onResume();
    }
}
