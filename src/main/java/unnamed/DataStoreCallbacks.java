/*
 * Two one-argument callbacks for a JavaDataStorage, chosen by the mode byte. Mode 0 takes a
 * CorruptionException, logs a warning and returns a new MutablePreferences instead of rethrowing.
 * Any other mode takes a Context and builds a SharedPreferencesMigration from the storage's a
 * field and the key set in SharedPreferencesMigrationKt, then passes it through CollectionsKt.x.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.migrations.SharedPreferencesMigration;
import androidx.datastore.preferences.SharedPreferencesMigrationKt;
import androidx.datastore.preferences.core.MutablePreferences;

import com.google.firebase.datastorage.JavaDataStorage;

import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class DataStoreCallbacks implements Function1<Object, Object> {
    public DataStoreCallbacks(JavaDataStorage javaDataStorage, byte b) {
        this.mode = b;
        this.storage = javaDataStorage;
    }

    public final byte mode;

    public final JavaDataStorage storage;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                CorruptionException corruptionException = (CorruptionException) obj;
                KProperty[] kPropertyArr = JavaDataStorage.d;
                // The warning carries the current process id, so reports from different processes
                // using the same store can be told apart, and the exception is attached as the
                // throwable.
                Log.w(Reflection.a(JavaDataStorage.class).i(), "CorruptionException in " + this.storage.a + " DataStore running in process " + android.os.Process.myPid(), corruptionException);
                // The exception stops here: the caller receives a fresh preferences object instead
                // of a failure.
                return new MutablePreferences(true);
            default:
                Context context = (Context) obj;
                KProperty[] kPropertyArr2 = JavaDataStorage.d;
                LinkedHashSet keys = SharedPreferencesMigrationKt.a;
                // The migration is built anew on every call, from the Context passed in and the
                // storage's a field.
                return CollectionsKt.x(new SharedPreferencesMigration<>(context, this.storage.a, SharedPreferencesMigrationKt.b(keys), SharedPreferencesMigrationKt.a()));
        }
    }
}
