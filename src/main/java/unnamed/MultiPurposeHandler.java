/*
 * Implements several library callback interfaces in one class, where the kind byte fixed at
 * construction picks which behaviour a shared method runs: Firebase version extractors that read
 * device and app facts, Firebase component factories, ExoPlayer bundle creators for Format and
 * HeartRating, and Remote Config task continuations. The listener event, the frame predicate and
 * the failure listener ignore kind and act the same for every instance. The static helpers build
 * an exception message by string concatenation and throw it, so a caller can raise an error in one
 * call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseAppLifecycleListener;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

public final class MultiPurposeHandler implements ListenerSet.Event, LibraryVersionComponent.VersionExtractor, OnFailureListener, ComponentFactory, SuccessContinuation, FirebaseAppLifecycleListener, Bundleable.Creator, ExoMediaDrm.Provider, Id3Decoder.FramePredicate {

	/**
	 * Selects the branch in extract, create, fromBundle and then; each of those methods sends any
	 * value it does not list to its default branch.
	 */
	public final byte kind;

	public MultiPurposeHandler(byte kind) {
		this.kind = kind;
	}

	public static void throwNoWhenBranch() {
		throw new NoWhenBranchMatchedException();
	}

	/**
	 * The message is the prefix followed by the index, for example index 3 with prefix "index: "
	 * gives "index: 3".
	 */
	public static void throwIllegalArgumentWithIndex(int index, String prefix) {
		throw new IllegalArgumentException(prefix + index);
	}

	/**
	 * The leading empty string forces string concatenation, so first 1 and second 2 give the
	 * message "12" rather than a sum.
	 */
	public static void throwIllegalArgumentPair(Object first, Object second) {
		throw new IllegalArgumentException("" + first + second);
	}

	/**
	 * The message order is prefix, then value, then extra.
	 */
	public static void throwIllegalArgumentWithPrefix(Object value, Object extra, String prefix) {
		throw new IllegalArgumentException(prefix + value + extra);
	}

	public static void throwIoException(Object value, String prefix) throws IOException {
		throw new IOException(prefix + value);
	}

	/**
	 * The four values are appended to the prefix in order, with no separators.
	 */
	public static void throwIllegalArgumentFormatted(String prefix, Object a, Object b, Object c, Object d) {
		throw new IllegalArgumentException(prefix + a + b + c + d);
	}

	public static void throwIllegalStateWithCause(String message, Throwable cause) {
		throw new IllegalStateException(message, cause);
	}

	public static void throwRuntime(Throwable cause) {
		throw new RuntimeException(cause);
	}

	public static void throwNoSuchElement() {
		throw new NoSuchElementException();
	}

	public static void throwIllegalArgumentConcat(Object a, Object b) {
		throw new IllegalArgumentException("" + a + b);
	}

	/**
	 * Builds a checked FileNotFoundException and routes it through rethrow, so it propagates even
	 * though this method declares no throws clause; the catch block exists only to reach that
	 * call.
	 */
	public static void throwFileNotFound(Object value, String prefix) {
		try {
			throw new FileNotFoundException(prefix + value);
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public static void throwRuntimeWithCause(String message, Throwable cause) {
		throw new RuntimeException(message, cause);
	}

	public static void throwIllegalStateFromCause(Throwable cause) {
		throw new IllegalStateException(cause);
	}

	public static void throwIllegalArgumentWithValue(Object value, String prefix) {
		throw new IllegalArgumentException(prefix + value);
	}

	@Override
	public void invoke(Object input) {
		// Event that a ListenerSet dispatches to each Player.Listener; every instance calls Q on
		// the listener, whatever its kind.
		Player.Listener listener = (Player.Listener) input;
		listener.Q();
	}

	@Override
	public boolean evaluate(int value1, int value2, int value3, int value4, int value5) {
		return false;
	}

	@Override
	public String extract(Context context) {
		// Kinds 3, 4 and 5 return SDK levels or the device type, and any other kind returns an
		// installer-based value. Every path returns a string, which is empty when the fact is
		// unavailable.
		switch (kind) {
			case 5: {
				// Features are tested in the order television, watch, automotive, so a device
				// reporting both television and watch gives "tv". Embedded is checked only on API
				// 26 and up, and only when none of the others matched; otherwise the result stays
				// empty.
				String platformType = "";
				if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
					platformType = "tv";
				} else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
					platformType = "watch";
				} else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
					platformType = "auto";
				} else if (Build.VERSION.SDK_INT >= 26) {
					if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
						platformType = "embedded";
					}
				}
				return platformType;
			}
			case 4: {
				ApplicationInfo appInfo = context.getApplicationInfo();
				// ApplicationInfo.minSdkVersion exists only from API 24, so older devices, like a
				// missing ApplicationInfo, give an empty string.
				if (appInfo != null && Build.VERSION.SDK_INT >= 24) {
					return String.valueOf(appInfo.minSdkVersion);
				}
				return "";
			}
			case 3: {
				ApplicationInfo appInfo = context.getApplicationInfo();
				// Here only a missing ApplicationInfo yields an empty string; no API level check
				// is made.
				return appInfo != null ?
						String.valueOf(appInfo.targetSdkVersion) : "";
			}
			default: {
				PackageManager pm = context.getPackageManager();
				// getInstallerPackageName returns null when no installer is recorded, for example
				// for a sideloaded app, and that case gives an empty string instead of calling
				// FirebaseCommonRegistrar.a.
				String installerPackageName = pm.getInstallerPackageName(context.getPackageName());
				return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
			}
		}
	}

	@Override
	public void onFailure(Exception exception) {
		// Logs the exception with a fixed message through the Crashlytics logger and does not
		// rethrow, so the failure ends here.
		Logger.a.c(exception, "Error fetching settings.");
	}

	@Override
	public Object create(ComponentContainer container) {
		// Kind 8 asks FirebaseInstallationsRegistrar, while kind 12 and every other kind ask two
		// different FirebaseSessionsRegistrar factories. The container is passed through
		// unchanged.
		switch (kind) {
			case 8:
				return FirebaseInstallationsRegistrar.a(container);
			case 12:
				return FirebaseSessionsRegistrar.b(container);
			default:
				return FirebaseSessionsRegistrar.a(container);
		}
	}

	 @Override
	  public Bundleable fromBundle(Bundle bundle) {
		 // Kind 14 rebuilds a Format; every other kind rebuilds a HeartRating.
		 switch (kind) {
			 case 14: {
				 // When its key is absent, each field falls back to the matching field of the
				 // default Format p0: strings and Metadata through a null check, primitives
				 // through the getter's default argument.
				 Format defaultValue = Format.p0;
				 Format.Builder builder = new Format.Builder();
				 if (bundle != null) {
					 int sdkInt = Util.a;
					 // The class loader is set before any getParcelable so that Parcelable values
					 // such as Metadata and DrmInitData can be unmarshalled.
					 bundle.setClassLoader(BundleableUtil.class.getClassLoader());
				 }
				 String text = bundle.getString(Format.q0);
				 if (text == null) {
					 text = defaultValue.s;
				 }
				 builder.a = text;
				 text = bundle.getString(Format.r0);
				 if (text == null) {
					 text = defaultValue.I;
				 }
				 builder.b = text;
				 text = bundle.getString(Format.s0);
				 if (text == null) {
					 text = defaultValue.J;
				 }
				 builder.c = text;
				 builder.d = bundle.getInt(Format.t0, defaultValue.K);
				 builder.e = bundle.getInt(Format.u0, defaultValue.L);
				 builder.f = bundle.getInt(Format.v0, defaultValue.M);
				 builder.g = bundle.getInt(Format.w0, defaultValue.N);
				 text = bundle.getString(Format.x0);
				 if (text == null) {
					 text = defaultValue.P;
				 }
				 builder.h = text;
				 Metadata metadata = (Metadata)bundle.getParcelable(Format.y0);
				 if (metadata == null) {
					 metadata = defaultValue.Q;
				 }
				 builder.i = metadata;
				 text = bundle.getString(Format.z0);
				 if (text == null) {
					 text = defaultValue.R;
				 }
				 builder.j = text;
				 text = bundle.getString(Format.A0);
				 if (text == null) {
					 text = defaultValue.S;
				 }
				 builder.k = text;
				 builder.l = bundle.getInt(Format.B0, defaultValue.T);
				 // Initialization data is stored as one byte array per entry, under the key C0 +
				 // "_" + index written in base 36. Reading stops at the first missing index, so
				 // index 10 is looked up with suffix "a", and a gap ends the list early.
				 ArrayList<byte[]> list = new ArrayList<>();
				 int index = 0;

				 while(true) {
					 String key = Format.C0 + "_" + Integer.toString(index, 36);
					 byte[] bytes = bundle.getByteArray(key);
					 if (bytes == null) {
						 builder.m = list;
						 // DrmInitData, the byte array under K0 and ColorInfo have no default
						 // fallback: absent values stay null, and the builder's w is left
						 // untouched when the nested color bundle is missing.
						 builder.n = (DrmInitData)bundle.getParcelable(Format.D0);
						 builder.o = bundle.getLong(Format.E0, defaultValue.W);
						 builder.p = bundle.getInt(Format.F0, defaultValue.X);
						 builder.q = bundle.getInt(Format.G0, defaultValue.Y);
						 builder.r = bundle.getFloat(Format.H0, defaultValue.Z);
						 builder.s = bundle.getInt(Format.I0, defaultValue.a0);
						 builder.t = bundle.getFloat(Format.J0, defaultValue.b0);
						 builder.u = bundle.getByteArray(Format.K0);
						 builder.v = bundle.getInt(Format.L0, defaultValue.d0);
						 Bundle colorInfoBundle = bundle.getBundle(Format.M0);
						 if (colorInfoBundle != null) {
							 builder.w = (ColorInfo)ColorInfo.R.fromBundle(colorInfoBundle);
						 }

						 builder.x = bundle.getInt(Format.N0, defaultValue.f0);
						 builder.y = bundle.getInt(Format.O0, defaultValue.g0);
						 builder.z = bundle.getInt(Format.P0, defaultValue.h0);
						 builder.A = bundle.getInt(Format.Q0, defaultValue.i0);
						 builder.B = bundle.getInt(Format.R0, defaultValue.j0);
						 builder.C = bundle.getInt(Format.S0, defaultValue.k0);
						 builder.D = bundle.getInt(Format.U0, defaultValue.l0);
						 builder.E = bundle.getInt(Format.V0, defaultValue.m0);
						 builder.F = bundle.getInt(Format.T0, defaultValue.n0);
						 // The loop exits only through this return, once the byte array for the
						 // current index is missing.
						 return new Format(builder);
					 }

					 list.add(bytes);
					 ++index;
				 }
			 }

      default: {
        String ratedKey = HeartRating.L;
        // Reads the rating type stored under Rating.s, or -1 when absent, and passes whether it
        // equals 0 to Assertions.b before building.
        Assertions.b(bundle.getInt(Rating.s, -1) == 0);
        ratedKey = HeartRating.L;
        // When the rated flag under L is false, the no-argument HeartRating is built; otherwise
        // the heart flag under M, false when absent, is passed in.
        return (Bundleable)(bundle.getBoolean(ratedKey, false) ? new HeartRating(bundle.getBoolean(HeartRating.M, false)) : new HeartRating());
      }
		}
	}

  @Override
  public Task then(Object input) {
    // Both branches cast the input to the type their kind expects and then ignore it, returning
    // Tasks.e with null. An input of the wrong type throws ClassCastException before any task is
    // built.
    switch (kind) {
      case 9:
        ConfigContainer container = (ConfigContainer) input;
        return Tasks.e(null);

      default:
        ConfigFetchHandler.FetchResponse response = (ConfigFetchHandler.FetchResponse) input;
        return Tasks.e(null);
    }
  }

	// Throws any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
