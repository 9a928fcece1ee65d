package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.melmerel.sdk.player.AndroidSelnotoPlayerAdapter;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.fourthline.cling.binding.LocalServiceBindingException;
import org.fourthline.cling.model.types.InvalidValueException;

/**
 * Groups static throw helpers with several single-method interfaces. kind picks what g() rebuilds:
 * 5 gives AdPlaybackState, 6 gives AdGroup, 23 gives ColorInfo, and any other value gives Cue.
 */
public final class ThrowingBundleCreator implements ComponentFactory, Bundleable.Creator, AndroidSelnotoPlayerAdapter.NetworkPolicy, AcknowledgePurchaseResponseListener, ConsumeResponseListener, ChunkExtractor.Factory, ComponentRegistrarProcessor {
   public final byte kind;

   public ThrowingBundleCreator(byte kind) {
      this.kind = kind;
   }

   /**
    * Every static helper below always throws, so a call to one never returns normally.
    */
   public static void throwConcurrentModification() {
      throw new ConcurrentModificationException();
   }

   public static void throwIllegalStateWithInt(int value, String prefix) {
      // The message is prefix followed by value, so ("size=", 3) gives "size=3".
      prefix = (new StringBuilder(prefix)).append(value).toString();
      throw new IllegalStateException(prefix);
   }

   /**
    * Appends index to the caller's builder, so that builder is modified before the throw.
    */
   public static void throwIndexOutOfBounds(int index, StringBuilder builder) {
      builder.append(index);
      String message = builder.toString();
      throw new IndexOutOfBoundsException(message);
   }

   /**
    * A null message throws NullPointerException instead of IllegalStateException.
    */
   public static void throwIllegalState(Object message) {
      throw new IllegalStateException(message.toString());
   }

   public static void throwRuntimePair(Object first, Object second) {
      // The message is first, a colon, then second, so ("a", "b") gives "a:b". A null shows as
      // "null".
      first = first + ":" + second;
      throw new RuntimeException((String)first);
   }

   public static void throwIllegalStateWithArgs(Object first, Object second, String prefix) {
      prefix = (new StringBuilder(prefix)).append(first).append(second).toString();
      throw new IllegalStateException(prefix.toString());
   }

   public static void throwMemberCheckError(Object method, Object owner, Throwable cause) {
      method = "Error checking value of member method " + method + " on " + owner;
      throw new RuntimeException((String)method, cause);
   }

   public static void throwLocalServiceBinding(Object value, String prefix) {
      prefix = (new StringBuilder(prefix)).append(value).toString();
      throw new LocalServiceBindingException(prefix);
   }

   public static void throwIllegalArgument(String message) {
      throw new IllegalArgumentException(message);
   }

   public static void throwIllegalArgument3(String prefix, Object first, Object second, Object third) {
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(first).append(second).append(third).toString());
   }

   public static void throwIllegalArgument4(String prefix, Object first, Object second, Object third, Object fourth) {
      prefix = (new StringBuilder(prefix)).append(first).append(second).append(third).append(fourth).toString();
      throw new IllegalArgumentException(prefix);
   }

   public static void throwIllegalArgumentFormatted(String format, Object[] args) {
      // Formats with the default locale. A bad format throws IllegalFormatException before the
      // intended exception.
      format = String.format(format, args);
      throw new IllegalArgumentException(format);
   }

   public static void throwAssertion() {
      throw new AssertionError();
   }

   public static void throwAssertionWith(Object detail) {
      throw new AssertionError(detail);
   }

   public static void throwServiceBindingError(Object value, String prefix) {
      throw new LocalServiceBindingException((new StringBuilder(prefix)).append(value).toString());
   }

   public static void throwIllegalStateMessage(String message) {
      throw new IllegalStateException(message);
   }

   public static void throwEof() {
      // EOFException is checked. sneakyRethrow lets it escape without a throws clause, so the
      // final throw is never reached.
      RuntimeException rethrown;
      try {
         EOFException exception = new EOFException();
         throw exception;
      } catch (Throwable thrown) {
         rethrown = sneakyRethrow(thrown);
      }

      throw rethrown;
   }

   public static void throwIllegalArgumentOf(Object message) {
      throw new IllegalArgumentException(message.toString());
   }

   public static void throwNullPointer(Object value, String prefix) {
      throw new NullPointerException((new StringBuilder(prefix)).append(value).toString());
   }

   public static void throwInvalidValue(String message) {
      throw new InvalidValueException(message);
   }

   // Rethrows a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the cast does nothing at run time
      // and the original EOFException propagates.
      throw (T) thrown;
   }

   @Override
   public List a(ComponentRegistrar registrar) {
      return registrar.getComponents();
   }

   @Override
   public Object e(ComponentContainer container) {
      return AbtRegistrar.a(container);
   }

   @Override
   public Bundleable g(Bundle bundle) {
      Bundleable result;
      switch(this.kind) {
      case 5:
         // A missing list yields an empty AdGroup array, never null.
         ArrayList adGroupBundles = bundle.getParcelableArrayList(AdPlaybackState.O);
         AdPlaybackState.AdGroup[] adGroups;
         if (adGroupBundles == null) {
            adGroups = new AdPlaybackState.AdGroup[0];
         } else {
            adGroups = new AdPlaybackState.AdGroup[adGroupBundles.size()];

            for(int i = 0; i < adGroupBundles.size(); ++i) {
               adGroups[i] = (AdPlaybackState.AdGroup)AdPlaybackState.AdGroup.X.g((Bundle)adGroupBundles.get(i));
            }
         }

         long adResumePositionUs = bundle.getLong(AdPlaybackState.P, 0L);
         // When a key is absent, the resume position is 0, the content duration is Long.MIN_VALUE
         // + 1 and the removed count is 0.
         long contentDurationUs = bundle.getLong(AdPlaybackState.Q, -9223372036854775807L);
         int removedAdGroupCount = bundle.getInt(AdPlaybackState.R, 0);
         result = new AdPlaybackState(adGroups, adResumePositionUs, contentDurationUs, removedAdGroupCount);
         break;
      case 6:
         // Absent primitives read as 0 or false. Absent arrays and the URI list become empty
         // arrays below, never null.
         long timeUs = bundle.getLong(AdPlaybackState.AdGroup.P);
         int count = bundle.getInt(AdPlaybackState.AdGroup.Q);
         int originalCount = bundle.getInt(AdPlaybackState.AdGroup.W);
         ArrayList uriList = bundle.getParcelableArrayList(AdPlaybackState.AdGroup.R);
         int[] storedStates = bundle.getIntArray(AdPlaybackState.AdGroup.S);
         long[] storedDurations = bundle.getLongArray(AdPlaybackState.AdGroup.T);
         long contentResumeOffsetUs = bundle.getLong(AdPlaybackState.AdGroup.U);
         boolean isServerSideInserted = bundle.getBoolean(AdPlaybackState.AdGroup.V);
         int[] states;
         if (storedStates == null) {
            states = new int[0];
         } else {
            states = storedStates;
         }

         Uri[] uris;
         if (uriList == null) {
            uris = new Uri[0];
         } else {
            // toArray with a zero-length array allocates a new array of the exact size.
            uris = (Uri[])uriList.toArray(new Uri[0]);
         }

         long[] durations;
         if (storedDurations == null) {
            durations = new long[0];
         } else {
            durations = storedDurations;
         }

         result = new AdPlaybackState.AdGroup(timeUs, count, originalCount, states, uris, durations, contentResumeOffsetUs, isServerSideInserted);
         break;
      case 23:
         // Each int field is -1 when its key is absent. The byte array stays null if missing.
         result = new ColorInfo(bundle.getInt(ColorInfo.N, -1), bundle.getInt(ColorInfo.O, -1), bundle.getInt(ColorInfo.P, -1), bundle.getByteArray(ColorInfo.Q));
         break;
      default:
         // Only keys present in the bundle override the builder's defaults.
         Cue.Builder builder = new Cue.Builder();
         CharSequence text = bundle.getCharSequence(Cue.Z);
         if (text != null) {
            builder.a = text;
         }

         Layout.Alignment textAlignment = (Layout.Alignment)bundle.getSerializable(Cue.a0);
         if (textAlignment != null) {
            builder.c = textAlignment;
         }

         Layout.Alignment multiRowAlignment = (Layout.Alignment)bundle.getSerializable(Cue.b0);
         if (multiRowAlignment != null) {
            builder.d = multiRowAlignment;
         }

         Bitmap bitmap = (Bitmap)bundle.getParcelable(Cue.c0);
         if (bitmap != null) {
            builder.b = bitmap;
         }

         // Paired values are applied only when both keys exist. One key alone is ignored.
         if (bundle.containsKey(Cue.d0) && bundle.containsKey(Cue.e0)) {
            builder.e = bundle.getFloat(Cue.d0);
            builder.f = bundle.getInt(Cue.e0);
         }

         if (bundle.containsKey(Cue.f0)) {
            builder.g = bundle.getInt(Cue.f0);
         }

         if (bundle.containsKey(Cue.g0)) {
            builder.h = bundle.getFloat(Cue.g0);
         }

         if (bundle.containsKey(Cue.h0)) {
            builder.i = bundle.getInt(Cue.h0);
         }

         // Same pairing rule: j0 goes into k and i0 goes into j.
         if (bundle.containsKey(Cue.j0) && bundle.containsKey(Cue.i0)) {
            builder.k = bundle.getFloat(Cue.j0);
            builder.j = bundle.getInt(Cue.i0);
         }

         if (bundle.containsKey(Cue.k0)) {
            builder.l = bundle.getFloat(Cue.k0);
         }

         if (bundle.containsKey(Cue.l0)) {
            builder.m = bundle.getFloat(Cue.l0);
         }

         // m0 sets o and turns n on, but the check below clears n unless n0 is stored as true. So
         // m0 without n0 leaves n false.
         if (bundle.containsKey(Cue.m0)) {
            builder.o = bundle.getInt(Cue.m0);
            builder.n = true;
         }

         if (!bundle.getBoolean(Cue.n0, false)) {
            builder.n = false;
         }

         if (bundle.containsKey(Cue.o0)) {
            builder.p = bundle.getInt(Cue.o0);
         }

         if (bundle.containsKey(Cue.p0)) {
            builder.q = bundle.getFloat(Cue.p0);
         }

         result = builder.a();
      }

      return result;
   }

   public void onConsumeResponse(BillingResult result, String token) {
      // Each getClass call throws NullPointerException on a null argument. Nothing else is done
      // with the response.
      result.getClass();
      token.getClass();
   }
}
