/*
 * Rebuilds ExoPlayer media objects from Bundles, choosing the target type by the kind byte given
 * to the constructor: 5 gives a MediaItem, 6 to 14 give its ads, clipping, DRM, live, local,
 * stream key, request, subtitle and metadata parts, and any other value gives a PercentageRating.
 * Nested parts are decoded through other creators, and the local-configuration branch creates a
 * kind 11 instance of this class for its stream keys. The same object also serves as a corner-size
 * operator, a codec selector, an ID3 frame predicate and a deferred handler, none of which reads
 * kind. The static helpers only build a message by concatenation and throw.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.fourthline.cling.model.message.header.InvalidHeaderException;

public final class MediaItemBundleCreator implements ShapeAppearanceModel.CornerSizeUnaryOperator, MediaCodecSelector, Bundleable.Creator, Id3Decoder.FramePredicate, Deferred.DeferredHandler {
    /**
     * Selects the branch in fromBundle; set once by the constructor and read nowhere else.
     */
    public final byte kind;

    public MediaItemBundleCreator(byte b) {
        this.kind = b;
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * The int passed to the StringBuilder constructor is its initial capacity, not text, so the
     * message is obj followed by i2; for example (16, 3, "x") gives "x3".
     */
    public static void throwIllegalArgumentWithIndices(int i, int i2, Object obj) {
        throw new IllegalArgumentException(
            new StringBuilder(i).append(obj).append(i2).toString());
    }

    /**
     * The message is prefix, then obj1, then obj2, with no separators; a null argument appears as
     * "null".
     */
    public static void throwIllegalArgumentFormatted(Object obj1, Object obj2, String prefix) {
        String message = new StringBuilder(prefix).append(obj1).append(obj2).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwRuntimeExceptionFormatted(Object obj, String prefix) {
        throw new RuntimeException(new StringBuilder(prefix).append(obj).toString());
    }

    public static void throwRuntimeException(String str) {
        throw new RuntimeException(str);
    }

    /**
     * Values are joined without separators, so ("a", 1, 2, 3) gives "a123".
     */
    public static void throwIllegalStateWithThreeValues(String prefix, Object obj1, Object obj2, Object obj3) {
        String message = new StringBuilder(prefix).append(obj1).append(obj2).append(obj3).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalStateWithFourValues(String prefix, Object obj1, Object obj2, Object obj3, Object obj4) {
        String message = new StringBuilder(prefix).append(obj1).append(obj2).append(obj3).append(obj4).toString();
        throw new IllegalStateException(message.toString());
    }

    /**
     * Appends to the caller's builder, so that builder keeps the two added values after the throw.
     */
    public static void throwIllegalArgumentAppended(StringBuilder builder, Object obj1, Object obj2) {
        builder.append(obj1);
        builder.append(obj2);
        String message = builder.toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalArgumentMessage(Object obj1, Object obj2, String prefix) {
        String message = new StringBuilder(prefix).append(obj1).append(obj2).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalStateMessage(Object obj, String prefix) {
        String message = new StringBuilder(prefix).append(obj).toString();
        throw new IllegalStateException(message.toString());
    }

    /**
     * The string becomes the argument of cling's InvalidHeaderException.
     */
    public static void throwInvalidHeader(String messageOrSuffix) {
        throw new InvalidHeaderException(messageOrSuffix);
    }

    public static void throwIllegalArgumentWithThreeValues(String prefix, Object obj1, Object obj2, Object obj3) {
        String message = new StringBuilder(prefix).append(obj1).append(obj2).append(obj3).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalStateFormatted(Object obj1, Object obj2, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(obj1).append(obj2).toString());
    }

    public static void throwIllegalArgumentSimple(Object obj, String prefix) {
        String message = new StringBuilder(prefix).append(obj).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIndexOutOfBounds(String str) {
        throw new IndexOutOfBoundsException(str);
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public CornerSize apply(CornerSize cornerSize) {
        int i2 = MaskableFrameLayout.Q;
        // Only an absolute size is rewrapped as a ClampedCornerSize of the same value a; relative
        // and other sizes come back as the same instance.
        if (cornerSize instanceof AbsoluteCornerSize) {
            AbsoluteCornerSize absoluteSize = (AbsoluteCornerSize) cornerSize;
            return new ClampedCornerSize(absoluteSize.a);
        }
        return cornerSize;
    }

    @Override // com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Compares the four frame-ID character codes against two fixed IDs; when majorVersion is 2
        // the fourth code is not compared. For example (3, 67, 79, 77, 77) is true, (3, 67, 79,
        // 77, 0) is false, and (2, 67, 79, 77, 0) is true.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }

    @Override // com.google.android.exoplayer2.mediacodec.MediaCodecSelector
    public List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        // Forwards all three flags unchanged, so the library's decoder list and its
        // DecoderQueryException reach the caller as they are.
        return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        byte b = this.kind;
        // Stays null and serves as the fallback in kind 10 when no ads bundle is present.
        MediaItem.AdsConfiguration adsConfiguration = null;
        MediaItem.LocalConfiguration configuration = null;
        byte[] copyOf;
        switch (b) {
            case 5:
                // A missing id becomes the empty string, so the MediaItem always gets a non-null
                // id.
                String mediaId = bundle.getString(MediaItem.O, "");
                mediaId.getClass();
                Bundle liveBundle = bundle.getBundle(MediaItem.P);
                // Each nested part follows one rule: an absent bundle yields the library default
                // constant, and a present one is decoded by that type's creator and cast.
                MediaItem.LiveConfiguration liveConfiguration = liveBundle == null ? MediaItem.LiveConfiguration.M : (MediaItem.LiveConfiguration) MediaItem.LiveConfiguration.S.fromBundle(liveBundle);
                Bundle metadataBundle = bundle.getBundle(MediaItem.Q);
                MediaMetadata mediaMetadata = metadataBundle == null ? MediaMetadata.p0 : (MediaMetadata) MediaMetadata.X0.fromBundle(metadataBundle);
                Bundle clippingBundle = bundle.getBundle(MediaItem.R);
                MediaItem.ClippingProperties clippingProperties = clippingBundle == null ? MediaItem.ClippingProperties.T : (MediaItem.ClippingProperties) MediaItem.ClippingConfiguration.S.fromBundle(clippingBundle);
                Bundle requestBundle = bundle.getBundle(MediaItem.S);
                MediaItem.RequestMetadata requestMetadata = requestBundle == null ? MediaItem.RequestMetadata.J : (MediaItem.RequestMetadata) MediaItem.RequestMetadata.N.fromBundle(requestBundle);
                Bundle localBundle = bundle.getBundle(MediaItem.T);
                // Unlike the other parts, an absent local configuration stays null instead of
                // getting a default.
                if (localBundle != null) {
                    Bundleable localBundleable = MediaItem.LocalConfiguration.V.fromBundle(localBundle);
                    configuration = (MediaItem.LocalConfiguration) localBundleable;
                }
                return new MediaItem(mediaId, clippingProperties, configuration, liveConfiguration, mediaMetadata, requestMetadata);
            case 6:
                Uri uri = (Uri) bundle.getParcelable(MediaItem.AdsConfiguration.I);
                // The ads URI is required: a missing one throws NullPointerException here.
                uri.getClass();
                MediaItem.AdsConfiguration.Builder adsBuilder = new MediaItem.AdsConfiguration.Builder();
                adsBuilder.a = uri;
                return new MediaItem.AdsConfiguration(adsBuilder);
            case 7:
                MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
                String key = MediaItem.ClippingConfiguration.N;
                MediaItem.ClippingConfiguration defaults = MediaItem.ClippingConfiguration.M;
                long start = bundle.getLong(key, defaults.s);
                boolean valid = true;
                // Start falls back to defaults.s when absent and must be non-negative, passed to
                // Assertions.b as that condition.
                Assertions.b(start >= 0);
                clippingBuilder.a = start;
                long end = bundle.getLong(MediaItem.ClippingConfiguration.O, defaults.I);
                // End may be Long.MIN_VALUE or any non-negative value: -1 sets valid to false,
                // while Long.MIN_VALUE and 0 leave it true.
                if (end != Long.MIN_VALUE && end < 0) {
                    valid = false;
                }
                Assertions.b(valid);
                clippingBuilder.b = end;
                clippingBuilder.c = bundle.getBoolean(MediaItem.ClippingConfiguration.P, defaults.J);
                clippingBuilder.d = bundle.getBoolean(MediaItem.ClippingConfiguration.Q, defaults.K);
                clippingBuilder.e = bundle.getBoolean(MediaItem.ClippingConfiguration.R, defaults.L);
                return new MediaItem.ClippingProperties(clippingBuilder);
            case 8:
                String uuidString = bundle.getString(MediaItem.DrmConfiguration.P);
                // A missing UUID string throws NullPointerException, and a malformed one makes
                // UUID.fromString throw IllegalArgumentException.
                uuidString.getClass();
                UUID uuid = UUID.fromString(uuidString);
                Uri drmUri = (Uri) bundle.getParcelable(MediaItem.DrmConfiguration.Q);
                Bundle stringsBundle = bundle.getBundle(MediaItem.DrmConfiguration.R);
                if (stringsBundle == null) {
                    stringsBundle = Bundle.EMPTY;
                }
                ImmutableMap stringValues = ImmutableMap.of();
                // An absent strings bundle gives an empty map; otherwise only keys whose getString
                // value is non-null are copied, so non-string values are dropped.
                if (stringsBundle != Bundle.EMPTY) {
                    HashMap hashMap = new HashMap();
                    if (stringsBundle != Bundle.EMPTY) {
                        for (String entryKey : stringsBundle.keySet()) {
                            String string = stringsBundle.getString(entryKey);
                            if (string != null) {
                                hashMap.put(entryKey, string);
                            }
                        }
                    }
                    stringValues = ImmutableMap.copyOf(hashMap);
                }
                boolean firstFlag = bundle.getBoolean(MediaItem.DrmConfiguration.S, false);
                boolean secondFlag = bundle.getBoolean(MediaItem.DrmConfiguration.T, false);
                boolean thirdFlag = bundle.getBoolean(MediaItem.DrmConfiguration.U, false);
                ArrayList integerArrayList = bundle.getIntegerArrayList(MediaItem.DrmConfiguration.V);
                // An absent integer list becomes an empty immutable list.
                ImmutableList integerList = ImmutableList.copyOf(integerArrayList != null ? integerArrayList : new ArrayList());
                byte[] drmBytes = bundle.getByteArray(MediaItem.DrmConfiguration.W);
                MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder(0);
                drmBuilder.a = uuid;
                drmBuilder.c = ImmutableMap.of();
                drmBuilder.g = ImmutableList.of();
                drmBuilder.b = drmUri;
                drmBuilder.c = ImmutableMap.copyOf(stringValues);
                // Keys S, T and U map to builder fields d, e and f in that order, though the
                // assignments are written d, f, e.
                drmBuilder.d = firstFlag;
                drmBuilder.f = thirdFlag;
                drmBuilder.e = secondFlag;
                drmBuilder.g = ImmutableList.copyOf(integerList);
                // The byte array is copied, so the built configuration does not share the bundle's
                // array; an absent array stays null.
                if (drmBytes != null) {
                    copyOf = Arrays.copyOf(drmBytes, drmBytes.length);
                } else {
                    copyOf = null;
                }
                drmBuilder.h = copyOf;
                return new MediaItem.DrmConfiguration(drmBuilder);
            case 9:
                MediaItem.LiveConfiguration defaultLive = MediaItem.LiveConfiguration.M;
                // Three longs then two floats, each falling back to the matching field of
                // LiveConfiguration.M when its key is absent.
                return new MediaItem.LiveConfiguration(bundle.getLong(MediaItem.LiveConfiguration.N, defaultLive.s), bundle.getLong(MediaItem.LiveConfiguration.O, defaultLive.I), bundle.getLong(MediaItem.LiveConfiguration.P, defaultLive.J), bundle.getFloat(MediaItem.LiveConfiguration.Q, defaultLive.K), bundle.getFloat(MediaItem.LiveConfiguration.R, defaultLive.L));
            case 10:
                Bundle drmBundle = bundle.getBundle(MediaItem.LocalConfiguration.Q);
                // The DRM and ads parts are optional and stay null when their bundles are absent.
                MediaItem.DrmConfiguration drmConfiguration = drmBundle == null ? null : (MediaItem.DrmConfiguration) MediaItem.DrmConfiguration.X.fromBundle(drmBundle);
                Bundle adsBundle = bundle.getBundle(MediaItem.LocalConfiguration.R);
                MediaItem.AdsConfiguration ads = adsBundle != null ? (MediaItem.AdsConfiguration) MediaItem.AdsConfiguration.J.fromBundle(adsBundle) : adsConfiguration;
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(MediaItem.LocalConfiguration.S);
                // Stream keys go through a new kind 11 instance of this class, so each element is
                // decoded by the StreamKey branch; an absent list becomes empty.
                ImmutableList streamKeys = parcelableArrayList == null ? ImmutableList.of() : BundleableUtil.fromBundleList(new MediaItemBundleCreator((byte) 11), parcelableArrayList);
                ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(MediaItem.LocalConfiguration.U);
                ImmutableList subtitles = parcelableArrayList2 == null ? ImmutableList.of() : BundleableUtil.fromBundleList(MediaItem.SubtitleConfiguration.V, parcelableArrayList2);
                // The URI is the only required value: requireNonNull throws NullPointerException
                // when it is absent, while the two strings may be null.
                return new MediaItem.LocalConfiguration(Objects.requireNonNull((Uri) bundle.getParcelable(MediaItem.LocalConfiguration.O)), bundle.getString(MediaItem.LocalConfiguration.P), drmConfiguration, ads, streamKeys, bundle.getString(MediaItem.LocalConfiguration.T), subtitles);
            case 11:
                // All three ints default to 0 when absent.
                return new StreamKey(bundle.getInt(StreamKey.K, 0), bundle.getInt(StreamKey.L, 0), bundle.getInt(StreamKey.M, 0));
            case 12:
                MediaItem.RequestMetadata.Builder requestBuilder = new MediaItem.RequestMetadata.Builder();
                // All three request fields are optional and stay null when absent.
                requestBuilder.a = (Uri) bundle.getParcelable(MediaItem.RequestMetadata.K);
                requestBuilder.b = bundle.getString(MediaItem.RequestMetadata.L);
                requestBuilder.c = bundle.getBundle(MediaItem.RequestMetadata.M);
                return new MediaItem.RequestMetadata(requestBuilder);
            case 13:
                Uri subtitleUri = (Uri) bundle.getParcelable(MediaItem.SubtitleConfiguration.O);
                // The subtitle URI is required; the other strings may be null and the two ints
                // default to 0.
                subtitleUri.getClass();
                MediaItem.SubtitleConfiguration.Builder subtitleBuilder = new MediaItem.SubtitleConfiguration.Builder();
                subtitleBuilder.a = subtitleUri;
                subtitleBuilder.b = bundle.getString(MediaItem.SubtitleConfiguration.P);
                subtitleBuilder.c = bundle.getString(MediaItem.SubtitleConfiguration.Q);
                subtitleBuilder.d = bundle.getInt(MediaItem.SubtitleConfiguration.R, 0);
                subtitleBuilder.e = bundle.getInt(MediaItem.SubtitleConfiguration.S, 0);
                subtitleBuilder.f = bundle.getString(MediaItem.SubtitleConfiguration.T);
                subtitleBuilder.g = bundle.getString(MediaItem.SubtitleConfiguration.U);
                return new MediaItem.SubtitleConfiguration(subtitleBuilder);
            case 14:
                MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
                metadataBuilder.a = bundle.getCharSequence(MediaMetadata.q0);
                metadataBuilder.b = bundle.getCharSequence(MediaMetadata.r0);
                metadataBuilder.c = bundle.getCharSequence(MediaMetadata.s0);
                metadataBuilder.d = bundle.getCharSequence(MediaMetadata.t0);
                metadataBuilder.e = bundle.getCharSequence(MediaMetadata.u0);
                metadataBuilder.f = bundle.getCharSequence(MediaMetadata.v0);
                metadataBuilder.g = bundle.getCharSequence(MediaMetadata.w0);
                byte[] byteArray = bundle.getByteArray(MediaMetadata.z0);
                // Boxed so that an absent key yields null rather than 0, keeping absence distinct
                // from a stored zero.
                Integer boxedValue = bundle.containsKey(MediaMetadata.S0) ? Integer.valueOf(bundle.getInt(MediaMetadata.S0)) : null;
                // Cloned so the builder does not share the bundle's array.
                metadataBuilder.j = byteArray != null ? (byte[]) byteArray.clone() : null;
                metadataBuilder.k = boxedValue;
                metadataBuilder.l = (Uri) bundle.getParcelable(MediaMetadata.A0);
                metadataBuilder.x = bundle.getCharSequence(MediaMetadata.L0);
                metadataBuilder.y = bundle.getCharSequence(MediaMetadata.M0);
                metadataBuilder.z = bundle.getCharSequence(MediaMetadata.N0);
                metadataBuilder.C = bundle.getCharSequence(MediaMetadata.Q0);
                metadataBuilder.D = bundle.getCharSequence(MediaMetadata.R0);
                metadataBuilder.E = bundle.getCharSequence(MediaMetadata.T0);
                metadataBuilder.G = bundle.getBundle(MediaMetadata.W0);
                // Each rating is set only when its key is present and holds a non-null bundle;
                // otherwise the builder field keeps its initial value.
                if (bundle.containsKey(MediaMetadata.x0)) {
                    Bundle ratingBundle = bundle.getBundle(MediaMetadata.x0);
                    if (ratingBundle != null) {
                        metadataBuilder.h = (Rating) Rating.I.fromBundle(ratingBundle);
                    }
                }
                if (bundle.containsKey(MediaMetadata.y0)) {
                    Bundle secondRatingBundle = bundle.getBundle(MediaMetadata.y0);
                    if (secondRatingBundle != null) {
                        metadataBuilder.i = (Rating) Rating.I.fromBundle(secondRatingBundle);
                    }
                }
                // From here each int or boolean is assigned only when its key exists, so absent
                // keys leave the builder's own values untouched.
                if (bundle.containsKey(MediaMetadata.B0)) {
                    metadataBuilder.m = bundle.getInt(MediaMetadata.B0);
                }
                if (bundle.containsKey(MediaMetadata.C0)) {
                    metadataBuilder.n = bundle.getInt(MediaMetadata.C0);
                }
                if (bundle.containsKey(MediaMetadata.D0)) {
                    metadataBuilder.o = bundle.getInt(MediaMetadata.D0);
                }
                if (bundle.containsKey(MediaMetadata.V0)) {
                    metadataBuilder.p = bundle.getBoolean(MediaMetadata.V0);
                }
                if (bundle.containsKey(MediaMetadata.E0)) {
                    metadataBuilder.q = bundle.getBoolean(MediaMetadata.E0);
                }
                if (bundle.containsKey(MediaMetadata.F0)) {
                    metadataBuilder.r = bundle.getInt(MediaMetadata.F0);
                }
                if (bundle.containsKey(MediaMetadata.G0)) {
                    metadataBuilder.s = bundle.getInt(MediaMetadata.G0);
                }
                if (bundle.containsKey(MediaMetadata.H0)) {
                    metadataBuilder.t = bundle.getInt(MediaMetadata.H0);
                }
                if (bundle.containsKey(MediaMetadata.I0)) {
                    metadataBuilder.u = bundle.getInt(MediaMetadata.I0);
                }
                if (bundle.containsKey(MediaMetadata.J0)) {
                    metadataBuilder.v = bundle.getInt(MediaMetadata.J0);
                }
                if (bundle.containsKey(MediaMetadata.K0)) {
                    metadataBuilder.w = bundle.getInt(MediaMetadata.K0);
                }
                if (bundle.containsKey(MediaMetadata.O0)) {
                    metadataBuilder.A = bundle.getInt(MediaMetadata.O0);
                }
                if (bundle.containsKey(MediaMetadata.P0)) {
                    metadataBuilder.B = bundle.getInt(MediaMetadata.P0);
                }
                if (bundle.containsKey(MediaMetadata.U0)) {
                    metadataBuilder.F = bundle.getInt(MediaMetadata.U0);
                }
                return new MediaMetadata(metadataBuilder);
            default:
                String ratingKey = PercentageRating.K;
                // Any kind other than 5 to 14 lands here: the int under Rating.s must equal 1, and
                // a missing key reads as -1 and fails that condition.
                Assertions.b(bundle.getInt(Rating.s, -1) == 1);
                float f = bundle.getFloat(PercentageRating.K, -1.0f);
                // -1.0f marks an absent value and gives the no-argument rating; any other float,
                // for example 42.5f, is passed to the constructor.
                if (f == -1.0f) {
                    return new PercentageRating();
                }
                return new PercentageRating(f);
        }
    }

    /**
     * Ignores the provider, so registering this handler has no effect.
     */
    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider prov) {
    }
}
