/*
 * Guava Supplier that hands out player components by mode: mode 0 reflectively builds a
 * MediaSource.Factory from a held Class, while modes 1, 2, 3 and any other value return the held
 * object cast to the renderers factory, media source factory, load control or track selector type.
 */
package unnamed;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.common.base.Supplier;

public final class PlayerComponentSupplier2 implements Supplier {
    public final byte mode;
    public final Object value;

    public PlayerComponentSupplier2(Object obj, byte mode) {
        this.mode = mode;
        this.value = obj;
    }

    @Override
    public final Object get() {
        byte mode = this.mode;
        Object obj = this.value;
        switch (mode) {
            case 0: {
                // Instantiates the factory class through its no-arg constructor
                Class factoryClass = (Class) obj;
                MediaSource.Factory factory = null;
                try {
                    // A new factory is created on every get call; a class without a public no-arg
                    // constructor fails here with NoSuchMethodException.
                    factory = (MediaSource.Factory) factoryClass.getConstructor().newInstance();
                } catch (Exception e) {
                    // As the library's own media source factory does when construction fails.
                    throw new IllegalStateException(e);
                }
                return factory;
            }
            case 1:
                return (DefaultRenderersFactory) obj;
            case 2:
                return (DefaultMediaSourceFactory) obj;
            case 3:
                return (DefaultLoadControl) obj;
            default:
                // Every mode above 3 lands here, so a held object of another type fails with
                // ClassCastException when get is called.
                return (DefaultTrackSelector) obj;
        }
    }
}
