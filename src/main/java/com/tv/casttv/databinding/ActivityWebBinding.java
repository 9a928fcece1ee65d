/*
 * Binds the activity_web layout: a FrameLayout root holding a WebView found by ID. inflate uses no
 * parent and does no null check, so webView is null when the layout lacks that ID.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;

public final class ActivityWebBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final WebView webView;

    public ActivityWebBinding(FrameLayout frameLayout, WebView webView) {
        this.rootView = frameLayout;
        this.webView = webView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_web, null, false);
        return new ActivityWebBinding((FrameLayout) root, root.findViewById(R.id.webView));
    }
}
