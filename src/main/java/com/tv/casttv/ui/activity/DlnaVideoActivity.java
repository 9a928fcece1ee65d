package com.tv.casttv.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.viewbinding.ViewBinding;

import com.base.ExitUtil;
import com.base.UseStatistics;
import com.base.ui.BasicActivity;
import com.tv.casttv.R;
import com.tv.casttv.databinding.ActivityVideoPlayBinding;
import com.tv.casttv.utils.log.LogUtil;

/**
 * Activity for DLNA video. onStart and onStop bracket a play-time record tagged "dlna".
 */
public class DlnaVideoActivity extends BasicActivity<ActivityVideoPlayBinding> {
    public static final int ZERO = 0;
    @Override
    public final ViewBinding inflateBinding() {
        return ActivityVideoPlayBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void setupViews() {
        throw new NullPointerException();
    }

    @Override
    public final void setupListeners() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            String startUri = bundle.getString("KeyExtra.CurrentUri");
            Uri videoUri = Uri.parse(startUri);
            throw new NullPointerException();
        }

    }

    @Override
    public final void setupData() {
        p().a(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // Only a repeated press, as decided by ExitUtil.isRepeated(2000), finishes. The
                // first press only shows the exit-twice toast.
                if (ExitUtil.isRepeated(2000)) {
                    finish();
                } else {
                    Resources resources = getResources();
                    String s = resources.getString(R.string.toast_exit_twice);
                    Toast.makeText(DlnaVideoActivity.this, s, Toast.LENGTH_SHORT).show();
                }
            }
        }, this);

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replace the stored intent so that getIntent() returns the new one.
        setIntent(intent);
        LogUtil.log(this, "onNewIntent");
        throw new NullPointerException();
    }
    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onStart() {
        super.onStart();
        UseStatistics.playBegin();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Paired with playBegin in onStart.
        UseStatistics.playEnd("dlna",true);
    }

}
