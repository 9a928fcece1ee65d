/*
 * Package-private Runnable in the file cache package, with a final run method.
 */
package com.base.util.file;

class ACacheManagerTask implements Runnable {
    @Override
    public final void run() {
        throw null;
    }
}
