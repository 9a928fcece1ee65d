/*
 * Adapts a coroutine Deferred to CallbackToFutureAdapter. When the adapter hands over its
 * Completer, a CoroutineAdapterKt$asListenableFuture$1$1 is built from that completer and the
 * deferred, and is passed to the deferred through JobSupport.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.JobSupport;

public final class a_2 implements CallbackToFutureAdapter.Resolver {
    public final Deferred a;

    public a_2(Deferred deferred) {
        this.a = deferred;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Deferred deferred = this.a;
        CoroutineAdapterKt$asListenableFuture$1$1 coroutineAdapterKt$asListenableFuture$1$1 = new CoroutineAdapterKt$asListenableFuture$1$1(completer, deferred);
        ((JobSupport) deferred).P(coroutineAdapterKt$asListenableFuture$1$1);
        // The returned string is only the future's debug label.
        return "Deferred.asListenableFuture";
    }
}
