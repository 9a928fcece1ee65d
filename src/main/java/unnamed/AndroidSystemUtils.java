package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;

/**
 * Utility methods for Android-specific operations.
 */
public abstract class AndroidSystemUtils {

    /**
     * Wraps {@link NotificationManager#getNotificationChannel(String)} for
     * the offline notification channel.
     */
    public static NotificationChannel getOfflineNotificationChannel(
            NotificationManager manager) {
        // Returns null when no channel with this id has been created yet.
        return manager.getNotificationChannel(
                "offline_notification_channel");
    }

    /**
     * Wraps {@code Context.registerReceiver} with the Play Billing broadcast
     * permission.
     *
     * @param context        the context
     * @param receiver       the broadcast receiver
     * @param filter         the intent filter
     * @param exportedFlag   the registration flags
     */
    public static void registerPlayBillingReceiver(Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            int exportedFlag) {
        // Only senders holding this permission can deliver to the receiver. The null scheduler
        // runs onReceive on the main thread.
        context.registerReceiver(
                receiver,
                filter,
                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                null,
                exportedFlag);
    }

    /**
     * Wraps {@link Files#write(Path, byte[], java.nio.file.OpenOption...)}.
     */
    public static void writeBytesToFile(Path path, byte[] data,
            OpenOption[] options)
            throws IOException {
        // With an empty options array, Files.write creates the file or truncates an existing one.
        Files.write(path, data, options);
    }

    /**
     * Registers a receiver with the specified flags.
     *
     * @param context the context
     * @param receiver the broadcast receiver
     * @param filter the intent filter
     * @param flags the registration flags
     */
    public static void registerReceiverWithFlags(Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            int flags) {
        // Unlike the overload above, this requires no sender permission, so any sender allowed by
        // the flags can deliver.
        context.registerReceiver(receiver, filter, flags);
    }
}
