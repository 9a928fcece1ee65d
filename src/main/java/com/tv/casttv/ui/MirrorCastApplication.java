/*
 * Application entry point that sets up analytics, logging, settings, billing, remote config and
 * screen scaling at start-up, and starts the cast receiver protocol only when work needs it.
 * Callers queue work with runWhenReady: until the protocol is ready and not paused, tasks wait in
 * pendingTasks and a start is triggered. On API 37 and above the start goes through a foreground
 * service; below that initProtocol runs inline. The starting flag blocks overlapping starts and is
 * cleared only in initProtocol's finally block or when the service start throws. Queued tasks are
 * posted to the main thread once the protocol is up.
 */
package com.tv.casttv.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.renrilin.receiver.protocol.ProtocolMain;
import com.base.dot.DotManager;
import com.base.env.EnvManager;
import com.base.log.CouldLog;
import com.base.protocol.ProtocolManager;
import com.base.remote.RemoteConfigManager;
import com.base.util.SpHelper;
import com.velderex.receiver.app.VeldeRexAppImpl;
import com.tv.casttv.billing.BillingManager;
import com.tv.casttv.dot.AlyDot;
import com.tv.casttv.dot.FirebaseDot;
import com.tv.casttv.env.ReleaseEnv;
import com.tv.casttv.log.FirebaseLog;
import com.tv.casttv.remote.RemoteConfigImpl;
import com.tv.casttv.service.CastReceiverForegroundService;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeConfig;

public class MirrorCastApplication extends VeldeRexAppImpl {
    /**
     * Set in attachBaseContext, the earliest hook, so onCreate can log the milliseconds elapsed
     * since then.
     */
    public long startTime = 0;

    public ProtocolMain protocol;
    /**
     * Volatile so reads outside the lock see the latest value; it becomes true once a ProtocolMain
     * has been created and registered.
     */
    public volatile boolean protocolReady;
    public boolean protocolPaused;
    /**
     * Stays true from startReceiverService until initProtocol finishes, or until the service start
     * throws.
     */
    public boolean starting;

    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final synchronized void startReceiverService() {
        // Nothing to do when the protocol is up and running; a paused protocol falls through so it
        // can be resumed.
        if (protocolReady && !protocolPaused) return;
        if (starting) return; // 正在启动，直接退出

        starting = true;

        // On API 37+ starting stays true after the service starts, so later calls return early
        // until initProtocol runs and clears it.
        if (Build.VERSION.SDK_INT >= 37) {
            try {
                Intent intent = new Intent(this, CastReceiverForegroundService.class);
                ContextCompat.startForegroundService(this, intent);
            } catch (RuntimeException e) {
                // Reset before rethrowing so a later call can retry instead of returning early for
                // good.
                starting = false;
                throw e;
            }
        } else {
            // API 37 以下直接在 Application 中启动协议
            initProtocol();
        }
    }

    public final synchronized void runWhenReady(Runnable task) {
        if (protocolReady && !protocolPaused) {
            // 协议已经准备完成，直接在主线程执行
            mainHandler.post(task);
        } else {
            // 协议尚未ready，放入待执行队列
            pendingTasks.add(task);
            // 尝试启动协议（如果尚未启动）
            startReceiverService();
        }
    }

    /**
     * Goes straight to initProtocol under the lock and skips the starting guard; on a ready,
     * paused protocol this resumes it.
     */
    public final synchronized void restartProtocol() {
        initProtocol();
    }

    /**
     * Not synchronized itself; in this class it is reached only from startReceiverService and
     * restartProtocol, which hold the lock that guards pendingTasks and the flags.
     */
    public final void initProtocol() {
        try {
            if (protocolReady) {
                // 协议已经初始化
                if (protocolPaused && protocol != null) {
                    // 恢复暂停协议
                    protocol.destroyed = false;
                    protocol.startEnabledFeatures();
                    protocolPaused = false;
                }
                flushPendingTasks();
                return;
            }

            // If this constructor throws, protocolReady stays false and queued tasks stay queued
            // for the next start attempt.
            protocol = new ProtocolMain(this);
            ProtocolManager.getInstance().protocolMain = protocol;

            // 应用设备名
            String deviceName = (String) SpHelper.getInstance().getValue(Build.MODEL, "device_name");
            // Pushes the stored device name, read through SpHelper with Build.MODEL passed
            // alongside the key, to the protocol as the set_device_name setting.
            ProtocolManager.getInstance().applySetting(deviceName, "set_device_name");


            // Marked ready only after setup, so runWhenReady keeps queueing until here.
            protocolReady = true;
            protocolPaused = false;

            flushPendingTasks();
        } finally {
            // 无论成功或异常都必须解锁
            starting = false;
        }
    }

    public final void flushPendingTasks() {
        if (pendingTasks.isEmpty()) return;
        // The queue is cleared before posting, so each task is posted once; tasks then run later
        // on the main looper in queue order.
        var copy = new ArrayList<>(pendingTasks);
        pendingTasks.clear();

        for (Runnable task : copy) {
            mainHandler.post(task);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        startTime = System.currentTimeMillis();
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate() {
        Log.d("Application", "onCreate begin(" + (System.currentTimeMillis() - startTime) + ")");
        super.onCreate();

        EnvManager.getInstance().setEnv(new ReleaseEnv());

        DotManager.getInstance().addListener(new FirebaseDot());
        DotManager.getInstance().addListener(new AlyDot(this));

        CouldLog.setFirebaseLog(new FirebaseLog());

        // initProtocol reads the device name through SpHelper.getInstance, and that instance is
        // created here.
        SpHelper.createInstance(this);

        // 初始化 BillingManager
        BillingManager.Companion.getInstance(this);

        RemoteConfigManager.Companion.getInstance().setConfig(new RemoteConfigImpl());

        Log.d("Application", "onCreate end(" + (System.currentTimeMillis() - startTime) + ")");

        //适配初始化
        AutoSizeConfig.getInstance()
                .setBaseOnWidth(false) // 基于高度适配
                .setLog(true)
                .setUseDeviceSize(true);

        // 获取配置的设计尺寸
        try {
            // The design sizes are only read and logged; getInt returns -1 when a key is absent.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            int designWidth = appInfo.metaData.getInt("design_width_in_dp", -1);
            int designHeight = appInfo.metaData.getInt("design_height_in_dp", -1);
            Log.d("ScreenConfig", "Design Width: " + designWidth + ", Design Height: " + designHeight);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onTerminate() {
        DotManager.getInstance().destroy();
        super.onTerminate();
    }

}
