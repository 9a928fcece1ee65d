/*
 * Groups three method-less nested interfaces and a nested Runnable under a class that extends
 * PermissionBase.
 */
package com.renrilin.receiver.protocol.permission;

public class PermissionHelper extends PermissionBase {

	public static interface PermissionRequester {
	}

	public static interface PermissionCallback {
	}

	public static interface PermissionListener {
	}

	public static class PermissionRunnable implements Runnable {

		@Override
		public final void run() {
			throw null;
		}
	}
}
