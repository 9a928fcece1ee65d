package com.tv.casttv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import b3.DlnaImageBinding;

import com.base.ui.BasicActivity;
import com.bumptech.glide.Glide;
import com.tv.casttv.R;

import j3.DlnaManager;

import k3.ActivityCallback;

import v2.AvTransportControl;

import w2.AppActivities;

import p3.LogUtils;

/**
 * Serves a single still image for DLNA casting. The transport calls below are no-ops here because
 * there is no playback to control.
 */
public final class DlnaImageActivity extends BasicActivity<DlnaImageBinding> implements AvTransportControl {

    @Override
    public void pause() {

    }

    @Override
    public void setAVTransportURI(String instanceID, String currentURI, String currentURIMetaData,
                                  String type) {

    }

    @Override
    public void seek(String unit, String target) {

    }

    @Override
    public void play(String speed) {

    }

    @Override
    public ViewBinding createBinding() {
        // The root is inflated without a parent and cast to RelativeLayout below, so the layout's
        // root element must stay a RelativeLayout.
        View root = getLayoutInflater().inflate(R.layout.activity_dlna_image, null, false);
        AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.image);
        // Fails fast with the view's resource name if the layout loses the image id.
        if (image == null) {
            String resourceName = root.getResources().getResourceName(R.id.image);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new DlnaImageBinding((RelativeLayout) root, image);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras or no URI, the screen opens with an empty image.
        if (bundle != null) {
            String uri = bundle.getString("KeyExtra.CurrentUri");
            if (uri != null) {
                Glide.with(this).load(uri).into(((DlnaImageBinding) binding).image);
            }
        }
        // Registered here and removed in onStop, so the list only holds screens that are currently
        // shown.
        AppActivities.instance.activities.add(this);
        DlnaManager.instanceHolder.getInstance(this).callback = new ActivityCallback(this, 0);
    }

    @Override
    public void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        LogUtils.log("onNewIntent");
        // A new cast URI reloads the same screen instead of stacking another one. A null intent or
        // a missing URI keeps the current image.
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            String uri = bundle.getString("KeyExtra.CurrentUri");
            if (uri != null) {
                Glide.with(this).load(uri).into(((DlnaImageBinding) binding).image);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppActivities.instance.activities.remove(this);
        // Leaving the screen ends it, so the next cast starts from initData again.
        finish();
    }
}
