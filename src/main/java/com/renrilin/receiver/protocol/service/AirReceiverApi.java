/*
 * Defines a Binder interface whose local stub answers transactions for the descriptor
 * com.velderex.receiver.app.AirReceiverAPI. onTransact dispatches on the transaction code; each
 * numbered code first checks the interface token, then reads that code's arguments from the parcel
 * in order. Codes 21 and 22 write an int status derived from static state in NativeAirplay,
 * NativeCast, ExoPlayerActivity and AirPlayVideoActivity. Codes outside 1 to 45 fall through to
 * Binder's default handling.
 */
package com.renrilin.receiver.protocol.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import com.renrilin.receiver.protocol.activity.AirPlayVideoActivity;
import com.renrilin.receiver.protocol.activity.ExoPlayerActivity;
import com.renrilin.receiver.protocol.core.NativeAirplay;
import com.renrilin.receiver.protocol.core.NativeCast;
import com.renrilin.receiver.protocol.handler.AirPlayReceiverInvokeHandler;
import com.renrilin.receiver.protocol.handler.CastReceiverInvokeHandler;

public interface AirReceiverApi extends IInterface {

	/**
	 * Local-side IPC implementation stub class.
	 */
	abstract class AbstractAirReceiverApiStub extends Binder implements AirReceiverApi {
		@Override
        public final IBinder asBinder() {
			return this;
		}

		/**
		 * Returning true marks a code as handled. Replies are written only for the descriptor
		 * query and codes 21, 22, 43, 44 and 45.
		 */
		@Override
        public final boolean onTransact(int code, Parcel data,
                                        Parcel reply, int flags) throws RemoteException {
			// INTERFACE_TRANSACTION is the standard descriptor query, so it replies with the
			// descriptor string and skips enforceInterface.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString("com.velderex.receiver.app.AirReceiverAPI");
				return true;
			} else {
				switch (code) {
					case 1: {
						// enforceInterface consumes the caller's interface token and throws
						// SecurityException on a mismatch, so it has to come before any argument
						// is read.
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readString();
						throw null;
					}
					case 2: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 3: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 4: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 5: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readString();
						throw null;
					}
					case 6: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 7: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 8: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 9: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readString();
						throw null;
					}
					case 10: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 11: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 12: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 13: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readString();
						throw null;
					}
					case 14: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 15: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 16: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 17: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readString();
						throw null;
					}
					case 18: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 19: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 20: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 21: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						// Yields 1 when the AirPlay handler shows any positive focus, pending,
						// retry, scan or last-result value, and 0 otherwise. The Cast handler is
						// consulted only when that test fails. For example, focusState 0 and
						// pendingCount 2 gives 1 without looking at NativeCast.
						int result = 0;
						AirPlayReceiverInvokeHandler invokeHandler = NativeAirplay.invokeHandler;
						if (invokeHandler != null && (
								invokeHandler.focusState > 0
										|| invokeHandler.pendingCount > 0
										|| invokeHandler.retryCount > 0
										|| invokeHandler.scanCount > 0
										|| invokeHandler.lastResult > 0)) {
							result = 1;
						} else {
							// Copied into a local so the null check and the field reads use one
							// handler even if the static field changes meanwhile.
							CastReceiverInvokeHandler handler = NativeCast.handler;
							if (handler != null) {
								Log.d("CastInvokeHandler", "v");
								// Cast counts as active when it holds focus or has at least one
								// stream.
								if (handler.hasFocus || handler.streamCount > 0) {
									result = 1;
								}
							}
						}

						// The exception header goes before the result so the caller can check for
						// a remote exception before reading the int.
						reply.writeNoException();
						reply.writeInt(result);
						return true;
					}
					case 22: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						// Result stays 0 whenever there is no AirPlay handler; otherwise
						// focusGranted decides which activity is consulted.
						int result = 0;
						if (NativeAirplay.invokeHandler != null) {
							// With focus granted, a non-null ExoPlayerActivity instance means 1,
							// checked while holding ExoPlayerActivity.lock.
							if (NativeAirplay.invokeHandler.focusGranted) {
								synchronized (ExoPlayerActivity.lock) {
									if (ExoPlayerActivity.instance != null) {
										result = 1;
									}
								}
							} else {
								// Without granted focus, the answer comes from
								// AirPlayVideoActivity.isPlaying instead.
								if (AirPlayVideoActivity.isPlaying()) {
									result = 1;
								}
							}
						}

						reply.writeNoException();
						reply.writeInt(result);
						return true;
					}
					case 23: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 24: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 25: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 26: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 27: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 28: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 29: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 30: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 31: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 32: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 33: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readString();
						throw null;
					}
					case 34: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 35: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 36: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 37: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 38: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 39: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 40: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 41: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						data.readInt();
						throw null;
					}
					case 42: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						throw null;
					}
					case 43: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						// A callback binder is cast only if it lives in this process and
						// queryLocalInterface returns an AirReceiverApiCallback; a remote proxy or
						// null binder leaves asInterface null.
						IBinder binder = data.readStrongBinder();
						AirReceiverApiCallback asInterface = null;
						if (binder != null) {
							IInterface localInterfaceClass = binder.queryLocalInterface("com.velderex.receiver.app.AirReceiverAPICallback");
							if (localInterfaceClass != null && localInterfaceClass instanceof AirReceiverApiCallback) {
								asInterface = (AirReceiverApiCallback) ((AirReceiverApiCallback) localInterfaceClass);
							}
						}

						reply.writeNoException();
						return true;
					}
					case 44: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						// Arguments must be read in the order the caller wrote them: first the
						// long, then the Surface presence flag.
						long readLong = data.readLong();

						Surface surface = null;
						// A nonzero int flag means a parceled Surface follows; 0 means none was
						// sent and nothing more is read.
						if (data.readInt() != 0) {
							surface = (Surface) Surface.CREATOR.createFromParcel(data);
						}

						reply.writeNoException();
						return true;
					}
					case 45: {
						data.enforceInterface("com.velderex.receiver.app.AirReceiverAPI");
						// Consumes the single long argument and acknowledges with an empty,
						// exception-free reply.
						long readLong = data.readLong();
						reply.writeNoException();
						return true;
					}
					default:
						// Unknown codes go to Binder's own onTransact, which handles its system
						// transactions and otherwise returns false.
						return super.onTransact(code, data, reply, flags);
				}
			}
		}
	}
}
