/*
 * Binds the activity_play_feedback layout: eleven option checkboxes, a back icon, a submit button,
 * a content frame and a text input, all under a DrawerLayout. inflate creates the view tree
 * without a parent and hands it to bind, which can also wrap a tree inflated elsewhere.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;

public final class ActivityPlayFeedbackBinding implements ViewBinding {
    public final ImageView backIcon;
    public final CheckBox optionEight;
    public final CheckBox optionEleven;
    public final CheckBox optionFive;
    public final CheckBox optionFour;
    public final CheckBox optionNine;
    public final CheckBox optionOne;
    public final CheckBox optionSeven;
    public final CheckBox optionSix;
    public final CheckBox optionTen;
    public final CheckBox optionThree;
    public final CheckBox optionTwo;
    /**
     * rootView and drawer end up as the same DrawerLayout, because bind passes the root for both.
     */
    public final DrawerLayout rootView;
    public final DrawerLayout drawer;
    public final Button submitButton;

    public final FrameLayout contentFrame;

    public final EditText feedbackInput;

    /**
     * The eleven CheckBox arguments map in order to optionOne through optionEleven. The second
     * DrawerLayout argument comes after the back icon and before the submit button.
     */
    public ActivityPlayFeedbackBinding(DrawerLayout drawerLayout, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5, CheckBox checkBox6, CheckBox checkBox7, CheckBox checkBox8, CheckBox checkBox9, CheckBox checkBox10, CheckBox checkBox11, ImageView imageView, DrawerLayout drawerLayout2, Button button, FrameLayout frameLayout, EditText editText) {
        this.rootView = drawerLayout;
        this.optionOne = checkBox;
        this.optionTwo = checkBox2;
        this.optionThree = checkBox3;
        this.optionFour = checkBox4;
        this.optionFive = checkBox5;
        this.optionSix = checkBox6;
        this.optionSeven = checkBox7;
        this.optionEight = checkBox8;
        this.optionNine = checkBox9;
        this.optionTen = checkBox10;
        this.optionEleven = checkBox11;
        this.backIcon = imageView;
        this.drawer = drawerLayout2;
        this.submitButton = button;
        this.contentFrame = frameLayout;
        this.feedbackInput = editText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityPlayFeedbackBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root's own layout params are not applied until a caller adds
        // it to a container.
        return bind(inflater.inflate(R.layout.activity_play_feedback, null, false));
    }

    /**
     * The root must be a DrawerLayout or the cast throws. Each child lookup returns null for an ID
     * the layout lacks, and bind stores that null as is.
     */
    public static ActivityPlayFeedbackBinding bind(View root) {
        return new ActivityPlayFeedbackBinding((DrawerLayout) root, root.findViewById(R.id.optionOne), root.findViewById(R.id.optionTwo), root.findViewById(R.id.optionThree), root.findViewById(R.id.optionFour), root.findViewById(R.id.optionFive), root.findViewById(R.id.optionSix), root.findViewById(R.id.optionSeven), root.findViewById(R.id.optionEight), root.findViewById(R.id.optionNine), root.findViewById(R.id.optionTen), root.findViewById(R.id.optionEleven), root.findViewById(R.id.backIcon), (DrawerLayout) root, root.findViewById(R.id.submitButton), root.findViewById(R.id.contentFrame), root.findViewById(R.id.feedbackInput));
    }
}
