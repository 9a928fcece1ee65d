package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tv.casttv.databinding.FragmentPurchase4Binding;
import com.tv.casttv.ui.fragment.PurchaseFragment4;

/**
 * One listener class for three views, chosen by the type byte. Each instance must be attached to
 * the view its type restyles.
 */
public final class PurchaseFocusListener2 implements View.OnFocusChangeListener {

    public final byte type;
    public final PurchaseFragment4 fragment;

    public PurchaseFocusListener2(PurchaseFragment4 fragment2, byte b) {
        this.type = b;
        this.fragment = fragment2;
    }

    @Override
    public final void onFocusChange(View itemView, boolean hasFocus) {
        // Types 0 and 1 restyle one of the two plan cards; any other type only tints the footer text.
        switch (this.type) {
            case 0: {
                ((FragmentPurchase4Binding) this.fragment.binding).planOneLayout.setSelected(hasFocus);
                // Focus grows the card by 5% over 200 ms. Losing focus shrinks it back to 1.0 over
                // 100 ms, so growing is slower than shrinking.
                if (hasFocus) {
                    itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).start();
                    FragmentPurchase4Binding binding = (FragmentPurchase4Binding) this.fragment.binding;
                    TextView marketLabel = binding.planOneBadge;
                    binding.planOneIcon.setImageResource(2131231500);
                    // One focused color is shared by title, subtitle, info and badge text.
                    int focusTitle = this.fragment.b0().getColor(2131099716);
                    binding.planOneTitle.setTextColor(focusTitle);
                    binding.planOneSubtitle.setTextColor(focusTitle);
                    binding.planOneInfo.setTextColor(focusTitle);
                    marketLabel.setTextColor(focusTitle);
                    marketLabel.setBackground(this.fragment.b0().getDrawable(2131231016));
                    int focusPrice = this.fragment.b0().getColor(2131099721);
                    binding.planOnePrice.setTextColor(focusPrice);
                    binding.planOnePriceUnit.setTextColor(focusPrice);
                    // The hint's selected state follows focus.
                    binding.planOneHint.setSelected(true);
                    return;
                }
                // The unfocused branch must reset every view the focused branch touched, or a view
                // keeps its focused style after focus leaves.
                itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                FragmentPurchase4Binding binding = (FragmentPurchase4Binding) this.fragment.binding;
                TextView marketLabel = binding.planOneBadge;
                binding.planOneIcon.setImageResource(2131231501);
                int normalTitle = this.fragment.b0().getColor(2131099794);
                binding.planOneTitle.setTextColor(normalTitle);
                binding.planOneSubtitle.setTextColor(normalTitle);
                binding.planOneInfo.setTextColor(normalTitle);
                marketLabel.setTextColor(normalTitle);
                marketLabel.setBackground(this.fragment.b0().getDrawable(2131231017));
                int normalPrice = this.fragment.b0().getColor(2131099720);
                binding.planOnePrice.setTextColor(normalPrice);
                binding.planOnePriceUnit.setTextColor(normalPrice);
                binding.planOneHint.setSelected(false);
                return;
            }
            // Mirrors case 0 for the second plan's views. Only the icon resources differ; colors
            // and badge drawables are shared, so keep the two cases in step.
            case 1: {
                ((FragmentPurchase4Binding) this.fragment.binding).planTwoLayout.setSelected(hasFocus);
                if (hasFocus) {
                    itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).start();
                    FragmentPurchase4Binding binding = (FragmentPurchase4Binding) this.fragment.binding;
                    TextView marketLabel = binding.planTwoBadge;
                    binding.planTwoIcon.setImageResource(2131231502);
                    int focusTitle = this.fragment.b0().getColor(2131099716);
                    binding.planTwoTitle.setTextColor(focusTitle);
                    binding.planTwoSubtitle.setTextColor(focusTitle);
                    binding.planTwoInfo.setTextColor(focusTitle);
                    marketLabel.setTextColor(focusTitle);
                    marketLabel.setBackground(this.fragment.b0().getDrawable(2131231016));
                    int focusPrice = this.fragment.b0().getColor(2131099721);
                    binding.planTwoPrice.setTextColor(focusPrice);
                    binding.planTwoPriceUnit.setTextColor(focusPrice);
                    binding.planTwoHint.setSelected(true);
                    return;
                }
                itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                FragmentPurchase4Binding binding = (FragmentPurchase4Binding) this.fragment.binding;
                TextView marketLabel = binding.planTwoBadge;
                binding.planTwoIcon.setImageResource(2131231503);
                int normalTitle = this.fragment.b0().getColor(2131099794);
                binding.planTwoTitle.setTextColor(normalTitle);
                binding.planTwoSubtitle.setTextColor(normalTitle);
                binding.planTwoInfo.setTextColor(normalTitle);
                marketLabel.setTextColor(normalTitle);
                marketLabel.setBackground(this.fragment.b0().getDrawable(2131231017));
                int normalPrice = this.fragment.b0().getColor(2131099720);
                binding.planTwoPrice.setTextColor(normalPrice);
                binding.planTwoPriceUnit.setTextColor(normalPrice);
                binding.planTwoHint.setSelected(false);
                return;
            }
            // The footer gets no scale animation and no selected state; only its text color
            // follows focus.
            default:
                ((FragmentPurchase4Binding) this.fragment.binding).footerText
                        .setTextColor(this.fragment.b0().getColor(hasFocus ? 2131099716 : 2131099794));
        }
    }
}
