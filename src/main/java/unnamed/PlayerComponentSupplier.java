/*
 * Guava Supplier that builds one ExoPlayer component from a Context chosen by type: a media source
 * factory (0), a track selector (1) or, for any other type, a shared bandwidth meter. Types 0 and
 * 1 create a new object on each get, while the bandwidth meter is created once and returned to
 * every later caller.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;

public final class PlayerComponentSupplier implements Supplier {
    public final byte type;
    public final Context context;

    public PlayerComponentSupplier(Context context, byte type) {
        this.type = type;
        this.context = context;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        byte type = this.type;
        Context context = this.context;
        switch (type) {
            case 0:
                DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                DefaultDataSource.Factory factory = new DefaultDataSource.Factory(context);
                // The media source factory reads through a DefaultDataSource.Factory for the given
                // context and parses containers with the default set of extractors.
                return new DefaultMediaSourceFactory(factory, defaultExtractorsFactory);
            case 1:
                return new DefaultTrackSelector(context);
            default:
                ImmutableList immutableList = DefaultBandwidthMeter.n;
                DefaultBandwidthMeter defaultBandwidthMeter;
                // Checking and setting the static field t under the class lock means concurrent
                // first calls build only one instance; once it exists, the context passed by later
                // callers is not used.
                synchronized (DefaultBandwidthMeter.class) {
                    if (DefaultBandwidthMeter.t == null) {
                        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context);
                        Context builderContext = builder.a;
                        HashMap hashMap = builder.b;
                        DefaultBandwidthMeter.t = new DefaultBandwidthMeter(builderContext, hashMap);
                    }
                    defaultBandwidthMeter = DefaultBandwidthMeter.t;
                }
                return defaultBandwidthMeter;
        }
    }
}
