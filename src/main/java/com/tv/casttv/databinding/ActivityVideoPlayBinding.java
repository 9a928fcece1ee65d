/*
 * Binds the activity_video_play layout and requires all thirteen children to exist before any
 * binding is built. inflate inflates without a parent, then looks up each child under the root in
 * a fixed order, with one nested null check per view, and the first absent view stops the chain.
 * On failure it builds a message naming that view's resource and passes it to
 * ErrorThrower.throwNullPointer. As a result, the fields of a returned binding are never null.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.exoplayer.ExoPlayerView;

import com.tv.casttv.R;
import unnamed.ErrorThrower;

public final class ActivityVideoPlayBinding implements ViewBinding {
    public final ImageView backIcon;
    public final View backgroundView;
    /**
     * Filled from the view with ID R.id.ad_container, not from an ID named after this field.
     */
    public final FrameLayout controlsFrame;
    public final Group controlsGroup;
    public final TextView currentTimeText;
    public final TextView durationText;
    public final ImageView lockButton;
    public final ProgressBar loadingBar;
    public final ImageView nextButton;
    public final ImageView prevButton;
    public final ExoPlayerView playerView;
    public final SeekBar progressSeekBar;
    public final ConstraintLayout rootView;
    public final TextView titleText;

    /**
     * Arguments are positional and follow the lookup order in inflate, with the ExoPlayerView
     * between the lock button and the current-time text. The three TextView and four ImageView
     * slots mean a swapped argument still compiles.
     */
    public ActivityVideoPlayBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, Group group, View view, TextView textView, ImageView imageView, ProgressBar progressBar, ImageView imageView2, ImageView imageView3, ImageView imageView4, ExoPlayerView exoPlayerView, TextView textView2, SeekBar seekBar, TextView textView3) {
        this.rootView = constraintLayout;
        this.controlsFrame = frameLayout;
        this.controlsGroup = group;
        this.backgroundView = view;
        this.titleText = textView;
        this.backIcon = imageView;
        this.loadingBar = progressBar;
        this.prevButton = imageView2;
        this.nextButton = imageView3;
        this.lockButton = imageView4;
        this.playerView = exoPlayerView;
        this.currentTimeText = textView2;
        this.progressSeekBar = seekBar;
        this.durationText = textView3;
    }

    public static ActivityVideoPlayBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root's layout params from the XML are not applied until a
        // caller attaches the root.
        View view = layoutInflater.inflate(R.layout.activity_video_play, null, false);
        // missingId is set before each lookup, so whichever check fails, it holds the ID of the
        // view that was not found. For example, a layout lacking lockButton leaves missingId at
        // R.id.lockButton when the chain falls through.
        int missingId = R.id.ad_container;
        // The casts check type as well as presence: a view found under the ID but of another class
        // throws ClassCastException here instead of reaching the message below.
        FrameLayout controlsFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.ad_container);
        if (controlsFrame != null) {
            missingId = R.id.controlsGroup;
            Group controlsGroup = (Group) ViewBindings.findChildViewById(view, R.id.controlsGroup);
            if (controlsGroup != null) {
                missingId = R.id.backgroundView;
                View backgroundView = ViewBindings.findChildViewById(view, R.id.backgroundView);
                if (backgroundView != null) {
                    missingId = R.id.titleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.titleText);
                    if (titleText != null) {
                        missingId = R.id.backIcon;
                        ImageView backIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.backIcon);
                        if (backIcon != null) {
                            missingId = R.id.loadingBar;
                            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loadingBar);
                            if (loadingBar != null) {
                                missingId = R.id.prevButton;
                                ImageView prevButton = (ImageView) ViewBindings.findChildViewById(view, R.id.prevButton);
                                if (prevButton != null) {
                                    missingId = R.id.nextButton;
                                    ImageView nextButton = (ImageView) ViewBindings.findChildViewById(view, R.id.nextButton);
                                    if (nextButton != null) {
                                        missingId = R.id.lockButton;
                                        ImageView lockButton = (ImageView) ViewBindings.findChildViewById(view, R.id.lockButton);
                                        if (lockButton != null) {
                                            missingId = R.id.playerView;
                                            // playerView must be the ExoPlayerView type, not just
                                            // any view, for this cast to succeed.
                                            ExoPlayerView playerView = (ExoPlayerView) ViewBindings.findChildViewById(view, R.id.playerView);
                                            if (playerView != null) {
                                                missingId = R.id.currentTimeText;
                                                TextView currentTimeText = (TextView) ViewBindings.findChildViewById(view, R.id.currentTimeText);
                                                if (currentTimeText != null) {
                                                    missingId = R.id.progressSeekBar;
                                                    SeekBar progressSeekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.progressSeekBar);
                                                    if (progressSeekBar != null) {
                                                        missingId = R.id.durationText;
                                                        TextView durationText = (TextView) ViewBindings.findChildViewById(view, R.id.durationText);
                                                        if (durationText != null) {
                                                            // Reached only when all thirteen lookups returned
                                                            // non-null views.
                                                            return new ActivityVideoPlayBinding((ConstraintLayout) view, controlsFrame, controlsGroup, backgroundView, titleText, backIcon, loadingBar, prevButton, nextButton, lockButton, playerView, currentTimeText, progressSeekBar, durationText);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message. The null
        // return after this call is what inflate yields if throwNullPointer returns instead of
        // throwing.
        ErrorThrower.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
