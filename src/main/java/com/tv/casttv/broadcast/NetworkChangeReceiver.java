/*
 * Tracks connectivity changes through one shared receiver and relays them to observers. Each
 * CONNECTIVITY_CHANGE broadcast stores the current network type, posts a cast event and calls
 * every observer. An observer added later gets the last stored type replayed at once.
 * notifyObserver maps type 2 to onWifiConnected, types 1 and 3 to onNetworkConnected, and any
 * other type to onNetworkLost.
 */
package com.tv.casttv.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;


import com.base.event.EventBusUtil;
import com.base.util.network.NetworkUtil;
import com.tv.casttv.ui.activity.MainActivity;

import java.util.HashSet;

import unnamed.CommonUtils2;

public class NetworkChangeReceiver extends BroadcastReceiver
{

    /**
     * Guards unregisterReceiver, since Android throws IllegalArgumentException when a receiver
     * that is not registered is unregistered.
     */
    public static boolean registered;
    
    /**
     * -1 means no broadcast has arrived yet; addObserver skips the replay until onReceive
     * overwrites it.
     */
    public int networkType = -1;
    
    /**
     * A raw set of NetStateChangeObserver; adding the same observer twice keeps one entry, so it
     * is notified once per change.
     */
    public final HashSet observers = new HashSet();

    public static void notifyObserver(int networkType, NetStateChangeObserver observer)
    {
        CommonUtils2.logDebug(networkType, "notifyObserver ", "NC");
        // networkType is the same as NetworkUtil's
        if (networkType == 2)
        {
            observer.onWifiConnected();
            return;
        }
        else if (networkType == 1)
        {
            observer.onNetworkConnected();
            return;
        }
        else if (networkType == 3)
        {
            observer.onNetworkConnected();
        }
        else
        {
            // For example, type 0 or any value other than 1, 2 and 3 lands here.
            observer.onNetworkLost();
        }
    }
    
    public static void addObserver(NetStateChangeObserver observer)
    {
        if (observer == null) return;

        NetworkChangeReceiver networkChangeReceiver = NetworkChangeReceiver.InstanceHolder.instance;
        networkChangeReceiver.observers.add(observer);
        int networkTypex = networkChangeReceiver.networkType;
        // For example, after a broadcast stored type 2, a new observer gets onWifiConnected
        // immediately; before any broadcast it gets nothing.
        if (networkTypex != -1)
        {
            notifyObserver(networkTypex, observer);
        }
    }
    
    public static void registerReceiver(MainActivity context)
    {
        Log.d("NC", "registerReceiver ");
        IntentFilter localIntentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Sets the flag only after the call returns, so a registration that throws leaves the flag
        // untouched.
        // 2 is RECEIVER_EXPORTED; the flag exists from API 33.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(NetworkChangeReceiver.InstanceHolder.instance, localIntentFilter, null, null, 2);
        } else {
            context.registerReceiver(NetworkChangeReceiver.InstanceHolder.instance, localIntentFilter);
        }
        registered = true;
    }
    
    public static void removeObserver(NetStateChangeObserver paramNetStateChangeObserver)
    {
        if (paramNetStateChangeObserver == null)
            return;
        NetworkChangeReceiver.InstanceHolder.instance.observers.remove(paramNetStateChangeObserver);
    }
    
    public static void unregisterReceiver(MainActivity paramContext)
    {
        Log.d("NC", "unRegisterReceiver ");
        boolean bool = registered;
        if (bool)
            paramContext.unregisterReceiver(NetworkChangeReceiver.InstanceHolder.instance);
    }
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        Log.d("NC", "onReceive " + intent.getAction());
        if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) return;

        // The type is stored before observers are notified, so later addObserver calls replay the
        // same value.
        this.networkType = NetworkUtil.getNetworkType(context);
        // Posts cast event 3404 for type 2 and 3 for any other type, before the observers run.
        if (this.networkType != 2)
        {
            EventBusUtil.postCastEvent(3);
        }
        else
        {
            EventBusUtil.postCastEvent(3404);
        }
        // HashSet iteration order is unspecified, so observers are called in no fixed order.
        for (NetStateChangeObserver observer : (HashSet<NetStateChangeObserver>) this.observers)
        {
            notifyObserver(this.networkType, observer);
        }
    }
    
    public static class InstanceHolder
    {
        public static final NetworkChangeReceiver instance = new NetworkChangeReceiver();
    }

    public interface NetStateChangeObserver
    {
        void onNetworkConnected();
        
        void onNetworkLost();
        
        void onWifiConnected();
    }
}
