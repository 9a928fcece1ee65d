/*
 * Declares a string-keyed map of ACache instances, a default mode of 0, two empty nested types and
 * an output stream subclass whose close passes any throwable on unchecked.
 */
package com.base.util.file;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ACache {
    public static final int DEFAULT_MODE = 0;
    /**
     * Static map shared by every ACache; HashMap adds no locking of its own.
     */
    private static Map<String, ACache> mInstanceMap = new HashMap();

    public class ACacheManager {
    }

    public static class Utils {
    }

    /**
     * Inner rather than static, so each stream needs an enclosing ACache instance.
     */
    public class xFileOutputStream extends FileOutputStream {
        @Override
        public final void close() {
            try {
                super.close();
                int mode = ACache.DEFAULT_MODE;
                throw null;
            } catch (Throwable thrown) {
                // Any throwable from the try block, including an IOException from super.close,
                // leaves unchanged through sneakyThrow, so close needs no throws clause.
                throw sneakyThrow(thrown);
            }
        }

        protected xFileOutputStream() {
            super((FileDescriptor) null);
        }

        // Rethrows any throwable, checked ones included, without declaring it
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
