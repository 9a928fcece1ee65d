/*
 * Thread factory that gives every thread it creates the same fixed name and the daemon setting
 * chosen at construction. With daemon true, the threads do not keep the JVM alive on their own.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

import okhttp3.internal.Util;

public final class NamedThreadFactory3 implements ThreadFactory {
    public final boolean daemon;
    public final String name;

    public NamedThreadFactory3(String str, boolean z) {
        this.name = str;
        this.daemon = z;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        byte[] bArr = Util.a;
        Thread thread = new Thread(runnable, this.name);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
