/*
 * Binds the fragment_browser layout: a FrameLayout root with a content frame, a Lottie loading
 * animation and a WebView. inflate takes the fragment's container and an attach flag, and finds
 * each child by ID after any attaching.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentBrowserBinding implements ViewBinding {
    public final FrameLayout contentFrame;
    public final LottieAnimationView loadingAnimation;
    public final FrameLayout rootView;
    public final WebView webView;

    public FragmentBrowserBinding(FrameLayout frameLayout, FrameLayout frameLayout2, LottieAnimationView lottieAnimationView, WebView webView) {
        this.rootView = frameLayout;
        this.contentFrame = frameLayout2;
        this.loadingAnimation = lottieAnimationView;
        this.webView = webView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params from that
        // parent. Attaching is done by hand just below.
        View root = inflater.inflate(R.layout.fragment_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // addView without an index appends at the end, so the last child is the view just added
        // and root keeps the same value.
        if (attachToParent) root = parent.getChildAt(parent.getChildCount() - 1);
        return new FragmentBrowserBinding((FrameLayout) root, root.findViewById(R.id.contentFrame),
                root.findViewById(R.id.loadingAnimation), root.findViewById(R.id.webView));
    }
}
