/*
 * Copies a BillingProduct into PurchaseFragment4 as its monthly or yearly plan, choosing by
 * basePlanId, and writes the product's prices into the fragment's bound text views. Kind 0 accepts
 * the year01/ys01 and ms01/month01 ids and sets both the price and the original price. Every other
 * kind accepts 003/ys01 and 002/ms01 and sets only the price. An unmatched id returns without
 * changing anything.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.tv.casttv.billing.BillingProduct;
import com.tv.casttv.databinding.FragmentPurchase4Binding;
import com.tv.casttv.ui.fragment.PurchaseFragment4;

public final class PurchaseProductTask implements Runnable {
   public final byte kind;
   public final BillingProduct product;
   public final PurchaseFragment4 fragment;

   public PurchaseProductTask(BillingProduct product, PurchaseFragment4 fragment, byte kind) {
      this.kind = kind;
      this.product = product;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      PurchaseFragment4 fragment = this.fragment;
      BillingProduct product = this.product;
      ViewBinding binding;
      switch(kind) {
      case 0:
         try {
            // A null basePlanId makes the string switch throw NullPointerException, which the
            // catch below swallows, leaving the fragment unchanged.
            switch(product.basePlanId) {
            case "year01":
            case "ys01":
               // The product is stored before the views are touched, so if setText throws, the
               // fragment still keeps the product while its labels stay stale.
               fragment.yearlyProduct = product;
               binding = fragment.binding;
               ((FragmentPurchase4Binding)binding).textView6.setText(product.price);
               binding = fragment.binding;
               ((FragmentPurchase4Binding)binding).textView16.setText(product.originalPrice);
               break;
            case "ms01":
            case "month01":
               fragment.monthlyProduct = product;
               binding = fragment.binding;
               ((FragmentPurchase4Binding)binding).textView17.setText(product.price);
               binding = fragment.binding;
               ((FragmentPurchase4Binding)binding).textView5.setText(product.originalPrice);
               break;
            default:
               return;
            }
         } catch (Exception ignored) {
         }

         return;
      default:
         try {
            switch(product.basePlanId) {
            // In this branch ys01 and ms01 overlap with kind 0, while 002 and 003 are accepted
            // only here. The originalPrice views are never written in this branch.
            case "002":
            case "ms01":
               fragment.monthlyProduct = product;
               binding = fragment.binding;
               ((FragmentPurchase4Binding)binding).textView17.setText(product.price);
               break;
            case "003":
            case "ys01":
               fragment.yearlyProduct = product;
               binding = fragment.binding;
               ((FragmentPurchase4Binding)binding).textView6.setText(product.price);
               break;
            default:
               return;
            }
         } catch (Exception ignored) {
         }

         return;
      }

   }
}
