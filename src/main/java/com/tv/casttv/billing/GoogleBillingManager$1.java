/*
 * Receives purchase updates from the Google Play Billing client as a PurchasesUpdatedListener,
 * taking the billing result and the list of purchases.
 */
package com.tv.casttv.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

class GoogleBillingManager$1 implements PurchasesUpdatedListener
{
  GoogleBillingManager$1()
  {
  }
  
  @Override
  public final void onPurchasesUpdated(BillingResult paramBillingResult, List<Purchase> paramList)
  {
    throw null;
  }
}
