/*
 * Binds the fragment_debug_test layout: a LinearLayout root with a text input, two radio groups,
 * four radio buttons, and apply and reset buttons. inflate takes a container and an attach flag,
 * appends the root to the container when asked, then finds each child by ID.
 */
package com.tv.casttv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import com.tv.casttv.R;

public final class FragmentDebugTestBinding implements ViewBinding {
    public final Button applyButton;
    public final EditText inputText;
    public final RadioButton radioFour;
    public final RadioGroup radioGroupOne;
    public final RadioGroup radioGroupTwo;
    public final RadioButton radioOne;
    public final RadioButton radioThree;
    public final RadioButton radioTwo;
    public final LinearLayout rootView;
    public final Button resetButton;

    /**
     * Arguments are positional and mix types: input, radioOne, radioTwo, first group, apply,
     * second group, reset, radioThree, radioFour. inflate passes its lookups in exactly this
     * order, and swapping two arguments of the same type would still compile.
     */
    public FragmentDebugTestBinding(LinearLayout linearLayout, EditText editText, RadioButton radioButton, RadioButton radioButton2, RadioGroup radioGroup, Button button, RadioGroup radioGroup2, Button button2, RadioButton radioButton3, RadioButton radioButton4) {
        this.rootView = linearLayout;
        this.inputText = editText;
        this.radioOne = radioButton;
        this.radioTwo = radioButton2;
        this.radioGroupOne = radioGroup;
        this.applyButton = button;
        this.radioGroupTwo = radioGroup2;
        this.resetButton = button2;
        this.radioThree = radioButton3;
        this.radioFour = radioButton4;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static FragmentDebugTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_debug_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // After the append, the parent's last child is the view just inflated, because addView
        // without an index adds at the end. When attachToParent is false, root keeps the inflated
        // view.
        if (attachToParent) root = parent.getChildAt(parent.getChildCount() - 1);
        return new FragmentDebugTestBinding((LinearLayout) root, root.findViewById(R.id.inputText),
                root.findViewById(R.id.radioOne), root.findViewById(R.id.radioTwo), root.findViewById(R.id.radioGroupOne),
                root.findViewById(R.id.applyButton), root.findViewById(R.id.radioGroupTwo), root.findViewById(R.id.resetButton),
                root.findViewById(R.id.radioThree), root.findViewById(R.id.radioFour));
    }
}
