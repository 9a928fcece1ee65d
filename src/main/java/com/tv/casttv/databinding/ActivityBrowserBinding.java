/*
 * Holds the views of the activity_browser layout: a FrameLayout root plus browser, fragment
 * container and overlay children found by ID. inflate builds the tree without a parent, so the
 * root gets no layout params from a container.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;

public final class ActivityBrowserBinding implements ViewBinding {
    public final FrameLayout browserFrame;
    public final FragmentContainerView fragmentContainer;
    public final FrameLayout overlayFrame;
    public final FrameLayout rootView;

    public ActivityBrowserBinding(FrameLayout frameLayout, FrameLayout frameLayout2, FragmentContainerView fragmentContainerView, FrameLayout frameLayout3) {
        this.rootView = frameLayout;
        this.browserFrame = frameLayout2;
        this.fragmentContainer = fragmentContainerView;
        this.overlayFrame = frameLayout3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityBrowserBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_browser, null, false);
        // Each child comes from findViewById, which yields null when the layout lacks that ID.
        // Nothing here checks for that, so a missing view only shows up later as a null field.
        return new ActivityBrowserBinding((FrameLayout) root, root.findViewById(R.id.browserFrame),
                root.findViewById(R.id.fragmentContainer), root.findViewById(R.id.overlayFrame));
    }
}
