/*
 * Binds the fragment_feedback_submit layout: a ScrollView root with two radio buttons, six
 * checkboxes, three text inputs and a submit button. inflate inflates against the container,
 * appends the root when attachToParent is true, then hands it to bind, which can also wrap a tree
 * inflated elsewhere.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;

public final class FragmentFeedbackSubmitBinding implements ViewBinding {
    public final CheckBox checkFive;
    public final CheckBox checkFour;
    public final CheckBox checkOne;
    public final CheckBox checkSix;
    public final CheckBox checkThree;
    public final CheckBox checkTwo;
    public final EditText contactInput;
    public final EditText descriptionInput;
    public final EditText extraInput;
    public final RadioButton otherRadio;
    public final ScrollView rootView;
    public final Button submitButton;
    public final RadioButton typeRadio;

    /**
     * Arguments are positional: the type radio first, then checkOne to checkSix, the description
     * input, the submit button, the other radio, the contact input and the extra input. The three
     * EditText slots and the two RadioButton slots can be swapped without a compile error.
     */
    public FragmentFeedbackSubmitBinding(ScrollView scrollView, RadioButton radioButton, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5, CheckBox checkBox6, EditText editText, Button button, RadioButton radioButton2, EditText editText2, EditText editText3) {
        this.rootView = scrollView;
        this.typeRadio = radioButton;
        this.checkOne = checkBox;
        this.checkTwo = checkBox2;
        this.checkThree = checkBox3;
        this.checkFour = checkBox4;
        this.checkFive = checkBox5;
        this.checkSix = checkBox6;
        this.descriptionInput = editText;
        this.submitButton = button;
        this.otherRadio = radioButton2;
        this.contactInput = editText2;
        this.extraInput = editText3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentFeedbackSubmitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the container only supplies layout params. When attachToParent
        // is true, the parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.fragment_feedback_submit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFeedbackSubmitBinding bind(View root) {
        // Lookups that find nothing leave the matching field null. The ScrollView cast on the root
        // is the only check here that can fail.
        return new FragmentFeedbackSubmitBinding((ScrollView) root, root.findViewById(R.id.typeRadio), root.findViewById(R.id.checkOne), root.findViewById(R.id.checkTwo), root.findViewById(R.id.checkThree), root.findViewById(R.id.checkFour), root.findViewById(R.id.checkFive), root.findViewById(R.id.checkSix), root.findViewById(R.id.descriptionInput), root.findViewById(R.id.submitButton), root.findViewById(R.id.otherRadio), root.findViewById(R.id.contactInput), root.findViewById(R.id.extraInput));
    }
}
