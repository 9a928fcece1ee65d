/*
 * Restyles PurchaseFragment4's purchase screen as focus moves between its two plan cards and its
 * footer text. One listener class serves all three views, chosen by the byte type given at
 * construction. For a plan card, gaining focus grows the card to 105% over 200 ms and switches its
 * icon, text colours, badge background and selected state to the focused set, and losing focus
 * reverses each change over 100 ms. Every call reads the binding afresh from the fragment, and the
 * fragment must be attached, since requireContext throws IllegalStateException otherwise.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tv.casttv.R;
import com.tv.casttv.databinding.FragmentPurchase4Binding;
import com.tv.casttv.ui.fragment.PurchaseFragment4;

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
                ((FragmentPurchase4Binding) this.fragment.binding).constraintLayout1.setSelected(hasFocus);
                if (hasFocus) {
                    // Grows to 1.05 over 200 ms, while the shrink back below takes only 100 ms.
                    itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).start();
                    FragmentPurchase4Binding binding = (FragmentPurchase4Binding) this.fragment.binding;
                    TextView marketLabel = binding.textView8;
                    binding.imageView1.setImageResource(R.drawable.plan_one_icon_focused);
                    // One colour lookup is reused for all four title texts, the badge label among
                    // them.
                    int focusTitle = this.fragment.requireContext().getColor(R.color.plan_text_focused);
                    binding.textView4.setTextColor(focusTitle);
                    binding.textView9.setTextColor(focusTitle);
                    binding.textView7.setTextColor(focusTitle);
                    marketLabel.setTextColor(focusTitle);
                    // The badge label takes both the focused text colour and the focused badge
                    // background.
                    marketLabel.setBackground(this.fragment.requireContext().getDrawable(R.drawable.plan_badge_focused));
                    int focusPrice = this.fragment.requireContext().getColor(R.color.plan_price_focused);
                    binding.textView17.setTextColor(focusPrice);
                    binding.textView10.setTextColor(focusPrice);
                    // textView3 is never recoloured here, only selected, so its selected state
                    // mirrors the card's focus.
                    binding.textView3.setSelected(true);
                    return;
                }
                // Focus lost: the card returns to scale 1.0 and every view changed above is reset
                // to its normal resource.
                itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                FragmentPurchase4Binding binding = (FragmentPurchase4Binding) this.fragment.binding;
                TextView marketLabel = binding.textView8;
                binding.imageView1.setImageResource(R.drawable.plan_one_icon);
                // purchase_text_normal is also the unfocused footer colour used in the default
                // branch.
                int normalTitle = this.fragment.requireContext().getColor(R.color.purchase_text_normal);
                binding.textView4.setTextColor(normalTitle);
                binding.textView9.setTextColor(normalTitle);
                binding.textView7.setTextColor(normalTitle);
                marketLabel.setTextColor(normalTitle);
                marketLabel.setBackground(this.fragment.requireContext().getDrawable(R.drawable.plan_badge));
                int normalPrice = this.fragment.requireContext().getColor(R.color.plan_price);
                binding.textView17.setTextColor(normalPrice);
                binding.textView10.setTextColor(normalPrice);
                binding.textView3.setSelected(false);
                return;
            }
            // Same steps as case 0, applied to the second card's views: constraintLayout2,
            // imageView3 and its own group of text views.
            case 1: {
                ((FragmentPurchase4Binding) this.fragment.binding).constraintLayout2.setSelected(hasFocus);
                if (hasFocus) {
                    itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).start();
                    FragmentPurchase4Binding binding = (FragmentPurchase4Binding) this.fragment.binding;
                    TextView marketLabel = binding.textView19;
                    binding.imageView3.setImageResource(R.drawable.plan_two_icon_focused);
                    int focusTitle = this.fragment.requireContext().getColor(R.color.plan_text_focused);
                    binding.textView15.setTextColor(focusTitle);
                    binding.textView20.setTextColor(focusTitle);
                    binding.textView18.setTextColor(focusTitle);
                    marketLabel.setTextColor(focusTitle);
                    marketLabel.setBackground(this.fragment.requireContext().getDrawable(R.drawable.plan_badge_focused));
                    int focusPrice = this.fragment.requireContext().getColor(R.color.plan_price_focused);
                    binding.textView6.setTextColor(focusPrice);
                    binding.textView21.setTextColor(focusPrice);
                    binding.textView14.setSelected(true);
                    return;
                }
                // Mirror of the case 0 reset, with plan_two_icon as the unfocused icon.
                itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                FragmentPurchase4Binding binding = (FragmentPurchase4Binding) this.fragment.binding;
                TextView marketLabel = binding.textView19;
                binding.imageView3.setImageResource(R.drawable.plan_two_icon);
                int normalTitle = this.fragment.requireContext().getColor(R.color.purchase_text_normal);
                binding.textView15.setTextColor(normalTitle);
                binding.textView20.setTextColor(normalTitle);
                binding.textView18.setTextColor(normalTitle);
                marketLabel.setTextColor(normalTitle);
                marketLabel.setBackground(this.fragment.requireContext().getDrawable(R.drawable.plan_badge));
                int normalPrice = this.fragment.requireContext().getColor(R.color.plan_price);
                binding.textView6.setTextColor(normalPrice);
                binding.textView21.setTextColor(normalPrice);
                binding.textView14.setSelected(false);
                return;
            }
            // Any type other than 0 or 1, negative bytes included, only recolours textView13:
            // plan_text_focused on focus, purchase_text_normal otherwise, with no scaling.
            default:
                ((FragmentPurchase4Binding) this.fragment.binding).textView13
                        .setTextColor(this.fragment.requireContext().getColor(hasFocus ? R.color.plan_text_focused : R.color.purchase_text_normal));
        }
    }
}
