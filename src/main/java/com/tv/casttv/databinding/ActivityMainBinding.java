/*
 * Binds the activity_main layout, rooted in a DrawerLayout, to a content frame, a menu icon, a
 * side drawer, eight numbered icons and an ad container. inflate looks up each child by ID under a
 * parentless root and hands them to the constructor by position.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;

public final class ActivityMainBinding implements ViewBinding {
    public final FrameLayout adContainer;
    public final FrameLayout contentFrame;
    public final ImageView iconEighth;
    public final ImageView iconFifth;
    public final ImageView iconFirst;
    public final ImageView iconFourth;
    public final ImageView iconSecond;
    public final ImageView iconSeventh;
    public final ImageView iconSixth;
    public final ImageView iconThird;
    public final ImageView menuIcon;
    public final DrawerLayout rootView;
    public final DrawerLayout sideDrawer;

    /**
     * Arguments are positional, and the ad container comes last, after the eight icons, even
     * though it is declared first among the fields. Swapping two ImageView arguments compiles but
     * binds the wrong icon.
     */
    public ActivityMainBinding(DrawerLayout drawerLayout, FrameLayout frameLayout, ImageView imageView, DrawerLayout drawerLayout2, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, FrameLayout adContainer) {
        this.adContainer = adContainer;
        this.rootView = drawerLayout;
        this.contentFrame = frameLayout;
        this.menuIcon = imageView;
        this.sideDrawer = drawerLayout2;
        this.iconFirst = imageView2;
        this.iconSecond = imageView3;
        this.iconThird = imageView4;
        this.iconFourth = imageView5;
        this.iconFifth = imageView6;
        this.iconSixth = imageView7;
        this.iconSeventh = imageView8;
        this.iconEighth = imageView9;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // Views are fetched with findViewById, so an absent ID gives a null field rather than an
        // error. The DrawerLayout cast needs the layout's top element to be one.
        return new ActivityMainBinding((DrawerLayout) root, root.findViewById(R.id.contentFrame),
                root.findViewById(R.id.menuIcon), root.findViewById(R.id.sideDrawer), root.findViewById(R.id.iconFirst),
                root.findViewById(R.id.iconSecond), root.findViewById(R.id.iconThird),
                root.findViewById(R.id.iconFourth), root.findViewById(R.id.iconFifth),
                root.findViewById(R.id.iconSixth), root.findViewById(R.id.iconSeventh),
                root.findViewById(R.id.iconEighth), root.findViewById(R.id.adContainer));
    }
}
