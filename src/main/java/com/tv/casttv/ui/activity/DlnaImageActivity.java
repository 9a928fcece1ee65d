/*
 * Shows a cast image in full screen: it loads the URI from the "KeyExtra.CurrentUri" extra with
 * Glide, both at setup and when a new intent arrives. It registers itself with DMREventManager and
 * installs a play-control callback on SmartManager. Of the transport and remote events, only a
 * stop has any effect, and it closes the screen. Leaving the screen in onStop undoes both
 * registrations and finishes it, so the activity does not linger in the background.
 */
package com.tv.casttv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.base.ui.BasicActivity;
import com.bumptech.glide.Glide;
import com.telrozo.dlna_dmr.iml.AVTransEventListener;
import com.telrozo.dlna_dmr.manager.DMREventManager;
import com.tv.casttv.R;
import com.tv.casttv.databinding.ActivityDlnaImageBinding;
import com.tv.casttv.smart.IPlayControlCallback;
import com.tv.casttv.smart.SmartManager;
import com.tv.casttv.utils.log.LogUtil;

public final class DlnaImageActivity extends BasicActivity<ActivityDlnaImageBinding> implements AVTransEventListener {

    private IPlayControlCallback controlCallback;

    /**
     * The empty transport callbacks mean pause, new URI, seek and play requests are received but
     * leave the displayed image unchanged.
     */
    @Override
    public void pause() {

    }

    @Override
    public void setAVTransportURI(String currentURI, String currentURIMetaData, String mediaType,
                                  String mediaTitle) {

    }

    @Override
    public void seek(String unit, String target) {

    }

    @Override
    public void play(String speed) {

    }

    @Override
    public void stop() {
        finish();
    }

    @Override
    public ActivityDlnaImageBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_dlna_image, null, false);
        // A missing child comes back as null, and the check below turns that into an exception
        // that names the absent resource.
        AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.image);
        if (image == null) {
            String resourceName = root.getResources().getResourceName(R.id.image);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout's root must be a RelativeLayout; any other root fails this cast.
        return new ActivityDlnaImageBinding((RelativeLayout) root, image);
    }

    @Override
    public void setupData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String uri = bundle.getString("KeyExtra.CurrentUri");
            if (uri != null) {
                // With no URI extra, the image view keeps whatever the layout gives it.
                Glide.with(this).load(uri).into(((ActivityDlnaImageBinding) binding).image);
            }
        }
        DMREventManager.getInstance().addListener(this);
        // A stop from the phone remote ends the screen, as in the image preview.
        controlCallback = new IPlayControlCallback() {
            @Override
            public void pauseOrResume() {
            }

            @Override
            public void stop() {
                SmartManager.Companion.getInstance(DlnaImageActivity.this).setPlayControlCallback(null);
                finish();
            }

            @Override
            public void seekTo(long position) {
            }
        };
        SmartManager.Companion.getInstance(this).setPlayControlCallback(controlCallback);
    }

    @Override
    public void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        LogUtil.b("onNewIntent");
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            String uri = bundle.getString("KeyExtra.CurrentUri");
            if (uri != null) {
                Glide.with(this).load(uri).into(((ActivityDlnaImageBinding) binding).image);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DMREventManager.getInstance().listeners.remove(this);
        SmartManager smartManager = SmartManager.Companion.getInstance(this);
        // The identity check means a callback installed later by another screen is not cleared by
        // this one.
        if (smartManager.getPlayControlCallback() == controlCallback) {
            smartManager.setPlayControlCallback(null);
        }
        // The activity finishes whenever it is hidden, so a later image needs a fresh launch.
        finish();
    }
}
