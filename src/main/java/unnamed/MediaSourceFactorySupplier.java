/*
 * A Guava Supplier that calls DefaultMediaSourceFactory.b with the stored class and data-source
 * factory on each get. Every kind makes the same call, so kind doesn't change the result.
 */
package unnamed;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.common.base.Supplier;

public final class MediaSourceFactorySupplier implements Supplier {
    public final byte kind;
    public final Class type;
    /**
     * Declared as DataSource.Factory, but the constructor fills it from a
     * DefaultDataSource.Factory.
     */
    public final DataSource.Factory dataSourceFactory;

    public MediaSourceFactorySupplier(Class cls, DefaultDataSource.Factory factory, byte kind) {
        this.kind = kind;
        this.type = cls;
        this.dataSourceFactory = factory;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0 -> {
                return DefaultMediaSourceFactory.b(this.type, this.dataSourceFactory);
            }

            case 1 -> {
                return DefaultMediaSourceFactory.b(this.type, this.dataSourceFactory);
            }

            default -> {
                return DefaultMediaSourceFactory.b(this.type, this.dataSourceFactory);
            }
        }
    }
}
