/*
 * Static one-line wrappers around platform calls: turning on identity sharing in BroadcastOptions,
 * sending a broadcast with an options Bundle and no receiver permission, and giving an
 * AudioTrack.Builder a Context.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Bundle;

public abstract class BroadcastUtils {
    public static BroadcastOptions enableShareIdentity(BroadcastOptions broadcastOptions) {
        // Returns the options object itself, so the call can be chained.
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle bundle) {
        context.sendBroadcast(intent, (String) null, bundle);
    }

    public static void setBuilderContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }
}
