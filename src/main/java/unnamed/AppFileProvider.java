/*
 * Supplies one File per call as a Kotlin Function0, chosen by kind. Kinds 0 and 1 resolve two
 * DataStore files under firebaseSessions for the stored context and pass each one to
 * FirebaseSessionsComponent.MainModule.Companion.b before returning it. Kind 2 and every other
 * value return the context's cache directory after creating it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.datastore.DataStoreFile;

import coil.util._Utils;

import com.google.firebase.sessions.FirebaseSessionsComponent;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class AppFileProvider implements Function0 {
    public final byte kind;
    public final Context context;

    public AppFileProvider(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // invoke only delegates, so calling d directly gives the same result.
        return d();
    }

    public final Object d() {
        switch (kind) {
            case 0 -> {
                Context context = this.context;
                // Kinds 0 and 1 differ only in the file name: sessionConfigsDataStore.data versus
                // sessionDataStore.data.
                File file = DataStoreFile.a(context, "firebaseSessions/sessionConfigsDataStore.data");
                FirebaseSessionsComponent.MainModule.Companion.b(file);
                return file;
            }

            case 1 -> {
                Context context = this.context;
                File file = DataStoreFile.a(context, "firebaseSessions/sessionDataStore.data");
                FirebaseSessionsComponent.MainModule.Companion.b(file);
                return file;
            }

            case 2 -> {
                Context context = this.context;
                Bitmap.Config[] bitmapConfigs = _Utils.a;
                File file = null;
                // getCacheDir can return null; in that case Checks.fail runs with the message and
                // file stays null for the return.
                File cacheDir = context.getCacheDir();
                if (cacheDir != null) {
                    // mkdirs creates any missing parent directories and returns false when the
                    // directory already exists. Its result isn't read, so an existing cache
                    // directory is returned as it is.
                    cacheDir.mkdirs();
                    file = cacheDir;
                } else {
                    Checks.fail("cacheDir == null");
                }
                return file;
            }

            // Same steps as kind 2.
            default -> {
                Context context = this.context;
                Bitmap.Config[] bitmapConfigs = _Utils.a;
                File file = null;
                File cacheDir = context.getCacheDir();
                if (cacheDir != null) {
                    cacheDir.mkdirs();
                    file = cacheDir;
                } else {
                    Checks.fail("cacheDir == null");
                }
                return file;
            }
        }
    }
}
