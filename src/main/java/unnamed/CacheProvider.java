/*
 * Lazy factory for an image loader's caches, selected by a type byte, with the context read from
 * the builder passed in. Type 0 builds a new memory cache sized from the app's memory class, so
 * repeated calls give separate instances. Any other type returns one disk cache held in a static
 * field, created under a lock on first use. Every later disk-cache call returns that same object.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import coil.ImageLoader;
import coil.disk.DiskCache;
import coil.disk.RealDiskCache;
import coil.memory.EmptyStrongMemoryCache;
import coil.memory.RealMemoryCache;
import coil.memory.RealStrongMemoryCache;
import coil.memory.RealWeakMemoryCache;
import coil.util.SingletonDiskCache;
import coil.util._Utils;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

import okio.FileSystem;
import okio.Path;

public final class CacheProvider implements Function0 {
    public final byte type;
    public final ImageLoader.Builder builder;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                Context context = this.builder.a;
                Bitmap.Config[] bitmapConfigs = _Utils.a;
                // Share of the memory class given to the strong cache; it stays 0.2 if the system
                // service lookup throws.
                double d = 0.2d;
                try {
                    Object systemService = context.getSystemService(ActivityManager.class);
                    // Low-RAM devices get 0.15 instead of 0.2.
                    d = ((ActivityManager) systemService).isLowRamDevice() ? 0.15d : 0.2d;
                } catch (Exception ignored) {
                }
                RealWeakMemoryCache realWeakMemoryCache = new RealWeakMemoryCache();
                int i = 0;
                // d can only be 0.15 or 0.2 here, so this branch always runs; 256 is the fallback
                // memory class when the lookup below throws.
                if (d > 0.0d) {
                    Bitmap.Config[] configs = _Utils.a;
                    int memoryClass = 256;
                    try {
                        Object systemService2 = context.getSystemService(ActivityManager.class);
                        ActivityManager activityManager = (ActivityManager) systemService2;
                        // When this bit of the application flags is set, the large memory class is
                        // used instead of the normal one.
                        memoryClass = (context.getApplicationInfo().flags & 1048576) != 0 ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
                    } catch (Exception ignored) {
                    }
                    // Megabytes become bytes: 0.2 × 256 × 1024 × 1024 = 53,687,091.2, truncated to
                    // 53,687,091. With 0.15 the result is 40,265,318.
                    i = (int) (d * memoryClass * 1024.0d * 1024.0d);
                }
                // A size that is not positive, such as from a memory class of 0, falls back to the
                // empty strong cache variant; the same weak cache backs both layers either way.
                return new RealMemoryCache(i > 0 ? new RealStrongMemoryCache(i, realWeakMemoryCache) : new EmptyStrongMemoryCache(realWeakMemoryCache), realWeakMemoryCache);
            default:
                ImageLoader.Builder builder = this.builder;
                SingletonDiskCache singletonDiskCache = SingletonDiskCache.a;
                Context context2 = builder.a;
                RealDiskCache realDiskCache;
                // The lock ensures the shared disk cache is built at most once even when several
                // builders ask at the same time; later callers get the stored instance.
                synchronized (singletonDiskCache) {
                    realDiskCache = SingletonDiskCache.b;
                    if (realDiskCache == null) {
                        DiskCache.Builder builder2 = new DiskCache.Builder();
                        builder2.b = FileSystem.a;
                        builder2.c = 0.02d;
                        builder2.d = 10485760;
                        builder2.e = 262144000;
                        DefaultScheduler defaultScheduler = Dispatchers.a;
                        builder2.f = DefaultIoScheduler.J;
                        Bitmap.Config[] utilsConfigs = _Utils.a;
                        File cacheDir = context2.getCacheDir();
                        if (cacheDir == null) {
                            // Throwing inside the lock leaves the static field null, so a later
                            // call tries again.
                            throw new IllegalStateException("cacheDir == null");
                        }
                        // The cache directory is created if absent before its path is handed to
                        // the disk cache builder.
                        cacheDir.mkdirs();
                        File file = FilesKt.a(cacheDir);
                        String str = Path.I;
                        builder2.a = Path.Companion.b(file);
                        realDiskCache = builder2.a();
                        SingletonDiskCache.b = realDiskCache;
                    }
                }
                return realDiskCache;
        }
    }

    public CacheProvider(ImageLoader.Builder builder, byte b) {
        this.type = b;
        this.builder = builder;
    }
}
