/*
 * Restyles one of the two plan cards on the third purchase screen as it gains or loses focus: kind
 * 0 handles the card tied to monthSelected and any other kind the card tied to yearSelected. On
 * gaining focus, a selected card gets the bg_gradient_purchase3 background and focused period
 * text. An unselected card gets bg_gradient_purchase2, normal texts and a focused price tag. Both
 * then get focused detail texts and a focused price background. On losing focus, styleMonthlyCard
 * or styleYearlyCard restores the resting look from the binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tv.casttv.R;
import com.tv.casttv.databinding.FragmentPurchase3Binding;
import com.tv.casttv.ui.fragment.PurchaseFragment3;

public final class PurchaseFocusListener implements View.OnFocusChangeListener {
    public final byte kind;
    public final PurchaseFragment3 fragment;

    public PurchaseFocusListener(PurchaseFragment3 purchaseFragment3, byte kind) {
        this.kind = kind;
        this.fragment = purchaseFragment3;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        PurchaseFragment3 fragment = this.fragment;
        switch (this.kind) {
            case 0:
                FragmentPurchase3Binding binding = (FragmentPurchase3Binding) fragment.binding;
                TextView tvPeriod = binding.textView7;
                if (hasFocus) {
                    // The selected flag is read when focus arrives, so the focused style follows
                    // the current selection.
                    if (fragment.monthSelected) {
                        binding.constraintLayout1.setBackgroundResource(R.drawable.bg_gradient_purchase3);
                        tvPeriod.setTextColor(fragment.getColor2(R.color.purchase_text_focused));
                    } else {
                        binding.constraintLayout1.setBackgroundResource(R.drawable.bg_gradient_purchase2);
                        binding.textView11.setTextColor(fragment.getColor2(R.color.purchase_text_normal));
                        tvPeriod.setTextColor(fragment.getColor2(R.color.purchase_text_normal));
                        binding.textView5.setBackground(fragment.getDrawable2(R.drawable.price_tag_focused));
                    }
                    // These detail and price styles apply whether or not the card is selected.
                    binding.textView8.setTextColor(fragment.getColor2(R.color.purchase_text_focused));
                    binding.textView10.setTextColor(fragment.getColor2(R.color.purchase_text_focused));
                    binding.textView6.setBackground(fragment.getDrawable2(R.drawable.price_focused));
                    break;
                } else {
                    // Losing focus hands styling back to the fragment, so the resting look depends
                    // on its state there.
                    fragment.styleMonthlyCard(binding);
                    break;
                }
            default:
                FragmentPurchase3Binding binding2 = (FragmentPurchase3Binding) fragment.binding;
                TextView tvPeriod2 = binding2.textView16;
                if (hasFocus) {
                    // Mirrors the branch above with the second card's views; edit both together to
                    // keep the cards consistent.
                    if (fragment.yearSelected) {
                        binding2.constraintLayout2.setBackgroundResource(R.drawable.bg_gradient_purchase3);
                        tvPeriod2.setTextColor(fragment.getColor2(R.color.purchase_text_focused));
                    } else {
                        binding2.constraintLayout2.setBackgroundResource(R.drawable.bg_gradient_purchase2);
                        binding2.textView20.setTextColor(fragment.getColor2(R.color.purchase_text_normal));
                        tvPeriod2.setTextColor(fragment.getColor2(R.color.purchase_text_normal));
                        binding2.textView14.setBackground(fragment.getDrawable2(R.drawable.price_tag_focused));
                    }
                    binding2.textView15.setBackground(fragment.getDrawable2(R.drawable.price_focused));
                    binding2.textView17.setTextColor(fragment.getColor2(R.color.purchase_text_focused));
                    binding2.textView19.setTextColor(fragment.getColor2(R.color.purchase_text_focused));
                    break;
                } else {
                    fragment.styleYearlyCard(binding2);
                    break;
                }
        }
    }
}
