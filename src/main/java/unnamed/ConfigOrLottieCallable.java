/*
 * Runs one of two background jobs chosen by type: type 0 writes a Firebase Remote Config container
 * to storage, and every other type loads a Lottie composition for an animation view from an asset.
 * target and argument are cast to the types the chosen branch expects, so a mismatched pair throws
 * ClassCastException when call runs.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class ConfigOrLottieCallable implements Callable {
    public final byte type;
    public final Object target;
    public final Object argument;

    public ConfigOrLottieCallable(Object target, Object argument, byte type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        byte type = this.type;
        Object target = this.target;
        Object argument = this.argument;
        switch (type) {
            case 0:
                ConfigCacheClient configCacheClient = (ConfigCacheClient) target;
                ConfigContainer configContainer = (ConfigContainer) argument;
                HashMap clientCache = ConfigCacheClient.d;
                ConfigStorageClient configStorageClient = configCacheClient.b;
                // Locking the storage client serializes this write with any other code that
                // synchronizes on the same object.
                synchronized (configStorageClient) {
                    // The file is opened through the storage client's a and b fields with mode 0,
                    // and the container's a field is written as its toString text encoded as
                    // UTF-8.
                    FileOutputStream openFileOutput = configStorageClient.a.openFileOutput(configStorageClient.b, 0);
                    try {
                        openFileOutput.write(configContainer.a.toString().getBytes("UTF-8"));
                    } finally {
                        // Closing in finally releases the stream even when write throws; the
                        // IOException still propagates out of call.
                        openFileOutput.close();
                    }
                }
                break;
            default:
                LottieAnimationView lottieAnimationView = (LottieAnimationView) target;
                String assetName = (String) argument;
                LottieErrorListener lottieErrorListener = LottieAnimationView.a0;
                // When T is set the asset name gets an "asset_" prefix as key, e.g. "intro.json"
                // becomes "asset_intro.json"; otherwise null is passed in that position.
                if (lottieAnimationView.T) {
                    Context context = lottieAnimationView.getContext();
                    HashMap compositionCache = LottieCompositionFactory.a;
                    return LottieCompositionFactory.b(context, assetName, "asset_" + assetName);
                }
                return LottieCompositionFactory.b(lottieAnimationView.getContext(), assetName, null);
        }
        // Only the type-0 write reaches this point, so that branch always returns null.
        return null;
    }
}
