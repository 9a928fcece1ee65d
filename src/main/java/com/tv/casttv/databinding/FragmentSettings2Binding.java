/*
 * Binds the fragment_settings2 layout: a LinearLayout root holding a ViewStub, five TextViews, two
 * ImageViews, a TvRecyclerView, a BackEditText, a FrameLayout and a Switch. inflate creates and
 * optionally attaches the tree, then passes ID lookups to the constructor in its positional order.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;
import com.tv.casttv.ui.custom.BackEditText;
import com.tv.casttv.ui.custom.TvRecyclerView;

public final class FragmentSettings2Binding implements ViewBinding {
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final BackEditText backEditText;

    public final LinearLayout rootView;
    public final FrameLayout frameLayout;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TvRecyclerView tvRecyclerView;
    public final Switch switch1;
    /**
     * viewStub references the stub itself. A ViewStub removes itself from the hierarchy when
     * inflated, after which this field no longer points at a displayed view.
     */
    public final ViewStub viewStub;

    /**
     * Arguments run root, viewStub, textView1, imageView1, textView2, textView3, tvRecyclerView,
     * imageView2, backEditText, frameLayout, switch1, textView4, textView5, and inflate supplies
     * them in that order.
     */
    public FragmentSettings2Binding(LinearLayout linearLayout, ViewStub viewStub2, TextView textView12, ImageView imageView12, TextView textView22, TextView textView32, TvRecyclerView tvRecyclerView2, ImageView imageView22, BackEditText backEditText2, FrameLayout frameLayout2, Switch switch12, TextView textView42, TextView textView5) {
        // Assigning textView5 first changes nothing, since every final field is set exactly once
        // before the constructor returns.
        this.textView5 = textView5;
        this.rootView = linearLayout;
        this.viewStub = viewStub2;
        this.textView1 = textView12;
        this.imageView1 = imageView12;
        this.textView2 = textView22;
        this.textView3 = textView32;
        this.tvRecyclerView = tvRecyclerView2;
        this.imageView2 = imageView22;
        this.backEditText = backEditText2;
        this.frameLayout = frameLayout2;
        this.switch1 = switch12;
        this.textView4 = textView42;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentSettings2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settings2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // After addView(View), the parent's last child is the root just appended, so this keeps
        // the same view.
        if (attachToParent) root = parent.getChildAt(parent.getChildCount() - 1);
        // An absent ID becomes a null field without error.
        return new FragmentSettings2Binding((LinearLayout) root, root.findViewById(R.id.viewStub),
                root.findViewById(R.id.textView1), root.findViewById(R.id.imageView1), root.findViewById(R.id.textView2),
                root.findViewById(R.id.textView3), root.findViewById(R.id.tvRecyclerView), root.findViewById(R.id.imageView2),
                root.findViewById(R.id.backEditText), root.findViewById(R.id.frameLayout), root.findViewById(R.id.switch1),
                root.findViewById(R.id.textView4), root.findViewById(R.id.textView5));
    }
}
