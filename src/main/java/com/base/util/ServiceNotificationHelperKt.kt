/*
 * Starts the calling Service in the foreground with an ongoing, low-priority notification on the
 * "cast_receiver" channel. The notification is built first, with a tap action when the app has a
 * launch intent. On API 26+ the channel is created before startForeground, because a notification
 * on a missing channel is rejected there. On API 29+ the service is typed as media playback, so
 * its manifest entry must declare that type.
 */
@file:JvmName("ServiceNotificationHelperKt")

package com.base.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import android.content.pm.ServiceInfo
import unnamed.CommonUtils2

fun Service.startForegroundNotification(
    smallIcon: Int,
    channelName: String,
    notificationId: Int
) {
    Log.d("ForegroundService", "startForeground $notificationId")

    // The channel id is fixed, so every caller shares one channel; channelName only sets its
    // visible name.
    val notification = NotificationCompat.Builder(applicationContext, "cast_receiver").apply {
        setSmallIcon(smallIcon)
        setWhen(System.currentTimeMillis())
        setPriority(NotificationCompat.PRIORITY_LOW)
        setOngoing(true)
        setOnlyAlertOnce(true)
        setAutoCancel(false)

        // Reopens the app's launcher activity; SINGLE_TOP reuses it when it is already on top.
        val intent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        // Packages with no launcher activity get a notification without a tap action.
        if (intent != null) {
            setContentIntent(
                PendingIntent.getActivity(
                    this@startForegroundNotification,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            "cast_receiver",
            channelName,
            NotificationManager.IMPORTANCE_LOW
        )

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(channel)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        startForeground(notificationId, notification.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
    } else {
        startForeground(notificationId, notification.build())
    }
    CommonUtils2.logDebug(notificationId, "startForeground end ", "ForegroundService")
}
