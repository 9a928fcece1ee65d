/*
 * A TV tile made of an icon, a title and an optional premium tag, configured from XML attributes.
 * Whenever the icon gains focus, a tip popup appears near it, and the popup is hidden again when
 * focus leaves. When the enable attribute is false, the icon cannot take focus, so the tip never
 * appears. The popup is dismissed when the view detaches from its window.
 */
package com.tv.casttv.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tv.casttv.R;
import com.base.screen.ScreenUtils;

public class PremiumAbilityView extends ConstraintLayout implements View.OnFocusChangeListener {

    public final ImageView imageView;
    public final TextView titleView;
    public final View premiumTag;
    public final View popupView;
    public final TextView tipsView;
    public final PopupWindow popupWindow;

    public PremiumAbilityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_premium_ability, this, true);

        imageView = findViewById(R.id.image);
        titleView = findViewById(R.id.title);
        premiumTag = findViewById(R.id.premium_tag);

        // The popup content is inflated with no parent, so it lives only inside the PopupWindow
        // built at the end of the constructor.
        popupView = inflater.inflate(R.layout.popup_layout_premium_ability, null);
        tipsView = popupView.findViewById(R.id.premium_ability_tips);

        if (imageView != null) {
            // The listener is attached before popupWindow is assigned, which is why onFocusChange
            // checks it for null.
            imageView.setOnFocusChangeListener(this);
        }

        // Defaults are no tag, enabled, and the svg_add icon; recycle must follow all reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PremiumAbilityView);

        String title = typedArray.getString(R.styleable.PremiumAbilityView_premiumTitle);
        String tips = typedArray.getString(R.styleable.PremiumAbilityView_premiumTips);
        boolean tag = typedArray.getBoolean(R.styleable.PremiumAbilityView_premiumTag, false);
        boolean enable = typedArray.getBoolean(R.styleable.PremiumAbilityView_premiumEnable, true);
        int imageRes = typedArray.getResourceId(R.styleable.PremiumAbilityView_premiumImage, R.drawable.svg_add);

        typedArray.recycle();

        premiumTag.setVisibility(tag ? View.VISIBLE : View.GONE);
        // A null or empty title or tip keeps the text from the layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        }

        imageView.setImageResource(imageRes);

        if (!enable) {
            // Turning off both focus modes keeps D-pad and touch focus away, which also suppresses
            // the popup.
            imageView.setFocusable(false);
            imageView.setFocusableInTouchMode(false);
            imageView.setBackgroundResource(R.drawable.shape_tv_no);
            titleView.setTextColor(getResources().getColor(R.color.color_4A8084));
        }

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (popupWindow != null) {
            if (hasFocus) {
                // The offsets are converted to pixels; the popup shifts 50dp right and 30dp up
                // relative to the drop-down position under the icon.
                int xOffset = (int) ScreenUtils.dpToPx(getContext(), 50.0F);
                int yOffset = (int) ScreenUtils.dpToPx(getContext(), -30.0F);
                popupWindow.showAsDropDown(imageView, xOffset, yOffset, Gravity.CENTER);
            } else {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissing here keeps a shown popup from outliving the window of its anchor.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDetachedFromWindow();
    }
}
