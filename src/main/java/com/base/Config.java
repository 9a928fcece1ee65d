/*
 * Keeps the VIP state in static volatile fields and stores purchase details through SpHelper,
 * always passing the value before the preference key. saveSubscriptPurchase records the product
 * id, a length in days and the purchase time, and getVipExpireDate and getVipAvailableDays read
 * these back. checkVipExpired ends vipActive ten minutes after lastCheckTime and asks the protocol
 * layer to reset its VIP defaults.
 */
package com.base;

import android.util.Log;

import com.renrilin.receiver.protocol.ProtocolMain;
import com.base.protocol.ProtocolManager;
import com.base.util.SpHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.CommonUtils2;

public class Config {
    public static volatile boolean vip;
    public static volatile String vipProductId;
    public static volatile boolean vipActive;
    public static volatile long lastCheckTime;

    /**
     * Joins the local year, 1-based month and day of month with no separators or padding, so a new
     * key starts each calendar day.
     */
    public static String trialCountKey() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return "trial_count" + year + month + day;
    }

    /**
     * 距上次检查超过十分钟则关闭该状态并恢复默认设置
     */
    public static boolean checkVipExpired() {
        if (vipActive) {
            // 600000 ms is ten minutes. Nothing here updates lastCheckTime, so the window counts
            // from wherever it was last set.
            long maxTime = 600000L;
            long lastTime = System.currentTimeMillis() - lastCheckTime;
            if (lastTime > maxTime) {
                vipActive = false;
                SpHelper.getInstance().putValue(vip, "fullscreen");
                ProtocolMain protocol = ProtocolManager.getInstance().protocolMain;
                // protocolMain is null until the protocol layer is set up, and the reset is
                // skipped before then.
                if (protocol != null) {
                    protocol.resetVipDefaults();
                }
            }
        }
        return vipActive;
    }

    public static void saveSubscriptPurchase(Long time) {
        Log.d("Config", "saveSubscriptPurchase " + vipProductId);
        if (vipProductId != null) {
            SpHelper.getInstance().putValue(vipProductId,
                    "vip_product_id");
            // The three listed ids get 30 days and any other id gets 365.
            int day = 365;
            if (vipProductId.equals("ms01") || vipProductId.equals("002") ||
                    vipProductId.equals("month01")) {
                day = 30;
            }
            SpHelper.getInstance().putValue(day, "vip_subscript_days");
        }
        // A zero or negative time leaves the stored purchase date as it was.
        if (time > 0) {
            SpHelper.getInstance().putValue(time, "vip_purchase_date");
        }
    }

    public static void setVip() {
        String test = "Config";
        Log.d(test, "set vip true");
        vip = true;
        if (!Config.vip) {
            SpHelper.getInstance().putValue(false, "fullscreen");
            SpHelper.getInstance().putValue(false, "youtube_ads");
        }
    }

    public static String getVipExpireDate() {
        int subscriptDays = SpHelper.getInstance().getValue(0,
                "vip_subscript_days");
        Long purchaseDate = SpHelper.getInstance().getValue(System.currentTimeMillis(),
                "vip_purchase_date");
        // With no stored date the default is now and with no stored days the offset is 0, so the
        // result is today. Example: 30 days adds 30 × 86,400,000 = 2,592,000,000 ms.
        purchaseDate = purchaseDate + subscriptDays * 24 * 60 * 60 * 1000L;
        Date vipDate = new Date(purchaseDate);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(vipDate);
    }

    public static int getVipAvailableDays() {
        int availableDays = SpHelper.getInstance().getValue(0,
                "vip_available_days");
        int subscriptDays = SpHelper.getInstance().getValue(0,
                "vip_subscript_days");
        Long purchaseDate = SpHelper.getInstance().getValue(System.currentTimeMillis(),
                "vip_purchase_date");
        long diff = System.currentTimeMillis() - purchaseDate;
        Log.d("Config", "diff:" + diff);
        // Whole days elapsed, rounded down: 45 hours gives 1, so 30 subscribed days plus 0 extra
        // days leave 29. The result goes negative once the days run out.
        long diffDay = diff / 1000 / 60 / 60 / 24;
        int vipAvailableDays = (int) (subscriptDays + availableDays - diffDay);
        CommonUtils2.logDebug(vipAvailableDays, "vipAvailableDays:", "Config");
        return (int) (subscriptDays + availableDays - diffDay);
    }
}
