/*
 * Firebase Provider that builds a new DataCollectionConfigStorage on every get call. It uses the
 * held Context, the app's c() value and the Publisher returned by a(Publisher.class) on the app's
 * d field. Nothing is cached, so each call returns a distinct instance.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class DataCollectionConfigProvider implements Provider {
    public final FirebaseApp app;
    public final Context context;

    public DataCollectionConfigProvider(FirebaseApp firebaseApp, Context context) {
        this.app = firebaseApp;
        this.context = context;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        Object obj = FirebaseApp.k;
        return new DataCollectionConfigStorage(this.context, this.app.c(), (Publisher) this.app.d.a(Publisher.class));
    }
}
