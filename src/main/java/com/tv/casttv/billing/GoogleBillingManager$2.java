/*
 * Listens for the Google Play Billing connection state and logs setup success and disconnection at
 * error level under the tag "TAG".
 */
package com.tv.casttv.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class GoogleBillingManager$2 implements BillingClientStateListener
{
  GoogleBillingManager$2()
  {
  }
  
  @Override
  public final void onBillingSetupFinished(BillingResult paramBillingResult)
  {
    // Only response code 0 (OK) logs; any other value returns silently.
    if (paramBillingResult.getResponseCode() == 0)
    {
      Log.e("TAG", "连接成功，可以开始操作了~~~");
      return;
    }
  }
  
  @Override
  public final void onBillingServiceDisconnected()
  {
    // This callback only logs; it makes no attempt to reconnect.
    Log.e("TAG", "连接失败");
  }
}
