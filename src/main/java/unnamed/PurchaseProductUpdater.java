/*
 * Runnable that fills the purchase screen with one billing product: it matches the product's
 * basePlanId against plan ids chosen by mode, stores the product in the fragment's monthlyProduct
 * or yearlyProduct field and writes the formatted price into the matching text view. Mode 0
 * recognises ms01 and month01 as monthly and year01 and ys01 as yearly and also shows the product
 * description; any other mode recognises 002 and ms01 as monthly and 003 and ys01 as yearly and
 * shows only the price.
 */
package unnamed;

import android.widget.TextView;

import com.tv.casttv.R;
import com.tv.casttv.billing.BillingProduct;
import com.tv.casttv.databinding.FragmentPurchase3Binding;
import com.tv.casttv.ui.fragment.PurchaseFragment3;

import java.util.Arrays;

public final class PurchaseProductUpdater implements Runnable {
    public final byte mode;
    public final PurchaseFragment3 fragment;
    public final BillingProduct product;

    public PurchaseProductUpdater(BillingProduct billingProduct, PurchaseFragment3 purchaseFragment3, byte mode) {
        this.mode = mode;
        this.product = billingProduct;
        this.fragment = purchaseFragment3;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        PurchaseFragment3 purchaseFragment3 = this.fragment;
        BillingProduct billingProduct = this.product;
        switch (mode) {
            case 0:
                // Shows price and description of the matching plan
                try {
                    // A null basePlanId makes this switch throw NullPointerException, which the
                    // catch below absorbs; an unmatched id leaves the fragment untouched.
                    switch (billingProduct.basePlanId) {
                        case "ms01":
                        case "month01": {
                            // The product is stored before any view is touched, so it stays
                            // recorded even if a later view update throws and is swallowed.
                            purchaseFragment3.monthlyProduct = billingProduct;
                            TextView monthPriceText = ((FragmentPurchase3Binding) purchaseFragment3.binding).textView8;
                            // Arrays.copyOf builds a one-element argument array, so the price is
                            // the only value handed to the format string.
                            monthPriceText.setText(String.format(purchaseFragment3.getString(R.string.purchase_month_price), Arrays.copyOf(new Object[]{billingProduct.price}, 1)));
                            ((FragmentPurchase3Binding) purchaseFragment3.binding).monthlyExtraText.setText(billingProduct.productDetail.getDescription());
                            return;
                        }
                        case "year01":
                        case "ys01": {
                            purchaseFragment3.yearlyProduct = billingProduct;
                            TextView yearPriceText = ((FragmentPurchase3Binding) purchaseFragment3.binding).textView17;
                            yearPriceText.setText(String.format(purchaseFragment3.getString(R.string.purchase_year_price), Arrays.copyOf(new Object[]{billingProduct.price}, 1)));
                            ((FragmentPurchase3Binding) purchaseFragment3.binding).yearlyExtraText.setText(billingProduct.productDetail.getDescription());
                            return;
                        }
                        default:
                            return;
                    }
                } catch (Exception e) {
                    // errors are ignored
                }
                return;
            // ms01 and ys01 are shared with mode 0 and fill the same monthly and yearly slots
            // here, just without the description.
            default:
                // Shows only the price of the matching plan
                try {
                    switch (billingProduct.basePlanId) {
                        case "003":
                        case "ys01": {
                            // As in mode 0, the field is assigned first so it survives a failing
                            // view update.
                            purchaseFragment3.yearlyProduct = billingProduct;
                            TextView yearPriceText = ((FragmentPurchase3Binding) purchaseFragment3.binding).textView17;
                            yearPriceText.setText(String.format(purchaseFragment3.getString(R.string.purchase_year_price), Arrays.copyOf(new Object[]{billingProduct.price}, 1)));
                            return;
                        }
                        case "002":
                        case "ms01": {
                            purchaseFragment3.monthlyProduct = billingProduct;
                            TextView monthPriceText = ((FragmentPurchase3Binding) purchaseFragment3.binding).textView8;
                            monthPriceText.setText(String.format(purchaseFragment3.getString(R.string.purchase_month_price), Arrays.copyOf(new Object[]{billingProduct.price}, 1)));
                            return;
                        }
                        default:
                            return;
                    }
                } catch (Exception e) {
                    // errors are ignored
                }
                return;
        }
    }
}
