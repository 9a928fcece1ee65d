package com.google.firebase.components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import unnamed.ThrowingBundleCreator;

public final class b_2 implements Runnable {
	public final byte s;
	public final Provider J;
	public final Provider I;

	public b_2(Provider provider, Provider provider2, byte b) {
		this.s = b;
		this.J = provider;
		this.I = provider2;
	}

	private final void a() {
		OptionalProvider optionalProvider = (OptionalProvider) this.J;
		Provider provider = this.I;
		// Proceeds only while b still holds the shared OptionalProvider.d value. A second call
		// finds b already replaced by a provider and reaches the throwIllegalState call.
		if (optionalProvider.b == OptionalProvider.d) {
			Deferred.DeferredHandler deferredHandlerA;
			synchronized (optionalProvider) {
				deferredHandlerA = optionalProvider.a;
				optionalProvider.a = null;
				optionalProvider.b = provider;
			}
			// The handler is taken and cleared under the lock, but it is called after the lock is
			// released.
			deferredHandlerA.n(provider);
			return;
		}
		ThrowingBundleCreator.throwIllegalState("provide() can be called only once.");
	}

	@Override
	public final void run() {
		switch (this.s) {
			case 0:
				a();
				return;
			default:
				LazySet lazySet = (LazySet) this.J;
				Provider provider = this.I;
				synchronized (lazySet) {
					if (lazySet.b == null) {
						lazySet.a.add(provider);
					} else {
						lazySet.b.add(provider.get());
					}
				}
				return;
		}
	}
}
