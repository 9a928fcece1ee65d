package unnamed;

import android.os.Bundle;
import android.text.Editable;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.DependencyException;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.datatransport.TransportRegistrar;
import com.melmerel.sdk.player.VastVerificationAdapter;

import io.ktor.network.tls.TLSException;

import java.io.File;
import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.fourthline.cling.model.message.header.InvalidHeaderException;

/**
 * Each instance serves one use, chosen by kind. create() branches on 26, 27 or any other value;
 * fromBundle() branches on 1, 14, 18 to 23 or any other value; then() ignores kind.
 */
public final class TelemetryBundleCreator implements Bundleable.Creator, Continuation, TextInputLayout.LengthCounter, TransportScheduleCallback, ComponentFactory, VastVerificationAdapter {
    public final byte kind;

    /**
     * The coordinator argument is not stored. Kind is fixed at 13, which takes the default branch
     * of both create() and fromBundle().
     */
    public TelemetryBundleCreator(SessionReportingCoordinator sessionReportingCoordinator) {
        this.kind = (byte) 13;
    }

    public TelemetryBundleCreator(byte b) {
        this.kind = b;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * These helpers are declared void but always throw, so a call to one never returns normally.
     * Messages put the prefix first, e.g. (42, "code ") gives "code 42".
     */
    public static void throwIllegalStateWithCode(int code, String prefix) {
        String msg = new StringBuilder(prefix).append(code).toString();
        throw new IllegalStateException(msg.toString());
    }

    /**
     * String concatenation turns null arguments into the text "null" rather than failing.
     */
    public static void throwIllegalStateWithCause(Object arg0, Object arg1, Object arg2, Throwable cause) {
        throw new IllegalStateException("" + arg0 + arg1 + arg2, cause);
    }

    public static void throwDependencyException(Object arg, Object arg2, String prefix) {
        throw new DependencyException(new StringBuilder(prefix).append(arg).append(arg2).toString());
    }

    public static void throwInvalidHeader(Object arg, String prefix) {
        String msg = new StringBuilder(prefix).append(arg).toString();
        throw new InvalidHeaderException(msg);
    }

    public static void throwNoSuchElement(String prefix) {
        throw new NoSuchElementException(prefix);
    }

    /**
     * The cause appears twice: its toString() ends the message and it is also attached as the
     * cause.
     */
    public static void throwRuntimeWithCause(String prefix, Object arg, Object arg2, Throwable cause) {
        String msg = new StringBuilder(prefix).append(arg).append(arg2).append(cause).toString();
        throw new RuntimeException(msg, cause);
    }

    public static void throwRuntimeWithCauseAndDetail(String prefix, Throwable cause, Object arg2) {
        throw new RuntimeException(new StringBuilder(prefix).append(arg2).toString(), cause);
    }

    public static void throwOutOfMemory() {
        throw new OutOfMemoryError();
    }

    /**
     * Appends a period after the code, so (7, "bad version ") gives "bad version 7.".
     */
    public static void throwInvalidObject(int code, String prefix) throws InvalidObjectException {
        throw new InvalidObjectException(new StringBuilder(prefix).append(code).append('.').toString());
    }

    /**
     * The exception is built with a null cause.
     */
    public static void throwTlsException(Object detail, String prefix) throws TLSException {
        throw new TLSException(new StringBuilder(prefix).append(detail).toString(), null);
    }

    public static void throwIllegalStateDetail(Object detail, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(detail).toString());
    }

    public static void throwRuntimeDetail(Object detail, String prefix) {
        String msg = new StringBuilder(prefix).append(detail).toString();
        throw new RuntimeException(msg);
    }

    public static void throwIllegalStateMessage(Object detail, String prefix) {
        String msg = new StringBuilder(prefix).append(detail).toString();
        throw new IllegalStateException(msg);
    }

    /**
     * A null Editable counts as length 0.
     */
    @Override
    public int countLength(Editable editable) {
        int[][] counterStates = TextInputLayout.k1;
        if (editable != null) {
            return editable.length();
        }
        return 0;
    }
    @Override
    public void onSchedule(Exception exc) {
    }
    @Override
    public Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 26:
                return TransportRegistrar.c(componentContainer);
            case 27:
                return TransportRegistrar.b(componentContainer);
            default:
                return TransportRegistrar.a(componentContainer);
        }
    }
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        byte finalField = this.kind;
        Bundleable obj = null;
        switch (finalField) {
            case (byte) 1:
                // A missing type key reads as -1 and so reaches the "Unknown RatingType" failure,
                // as does any value outside 0 to 3.
                int ratingType = bundle.getInt(Rating.s, -1);
                if (ratingType != 0) {
                    if (ratingType != 1) {
                        if (ratingType != 2) {
                            if (ratingType == 3) {
                                obj = (Rating) ThumbRating.N.fromBundle(bundle);
                            } else {
                                ThrowingBundleCreator.throwIllegalArgument(StringConcat.concatInt("Unknown RatingType: ", ratingType));
                            }
                        } else {
                            obj = (Rating) StarRating.N.fromBundle(bundle);
                        }
                    } else {
                        obj = (Rating) PercentageRating.L.fromBundle(bundle);
                    }
                } else {
                    obj = (Rating) HeartRating.N.fromBundle(bundle);
                }
                return obj;
            case (byte) 14:
                String str = StarRating.L;
                // The stored rating type must be 2 (star). maxStars defaults to 5, and a star
                // value of -1 (also the default for a missing key) builds an unrated StarRating.
                Assertions.b(bundle.getInt(Rating.s, -1) == 2);
                int maxStars = bundle.getInt(StarRating.L, 5);
                float starRating = bundle.getFloat(StarRating.M, -1.0f);
                return starRating == -1.0f ? new StarRating(maxStars) : new StarRating(maxStars, starRating);
            case (byte) 18:
                String str2 = ThumbRating.L;
                // The stored rating type must be 3 (thumb). The first flag says whether a rating
                // exists, and only then is the second flag read as its value.
                Assertions.b(bundle.getInt(Rating.s, -1) == 3);
                return bundle.getBoolean(ThumbRating.L, false) ? new ThumbRating(bundle.getBoolean(ThumbRating.M, false)) : new ThumbRating();
            case (byte) 19:
                int windowIndex = bundle.getInt(Timeline.Period.O, 0);
                // Missing time keys default to -9223372036854775807, which is Long.MIN_VALUE + 1.
                // A missing position or index defaults to 0.
                long durationUs = bundle.getLong(Timeline.Period.P, -9223372036854775807L);
                long positionInWindowUs = bundle.getLong(Timeline.Period.Q, 0L);
                boolean periodPlaceholder = bundle.getBoolean(Timeline.Period.R, false);
                Bundle adStateBundle = bundle.getBundle(Timeline.Period.S);
                // With no ad state bundle, the shared AdPlaybackState.M is used instead.
                AdPlaybackState adState = adStateBundle != null ? (AdPlaybackState) AdPlaybackState.S.fromBundle(adStateBundle) : AdPlaybackState.M;
                Timeline.Period period = new Timeline.Period();
                // The first two arguments are null, so those two fields are not restored from the
                // bundle.
                period.i(null, null, windowIndex, durationUs, positionInWindowUs, adState, periodPlaceholder);
                return period;
            case (byte) 20:
                Bundle itemBundle = bundle.getBundle(Timeline.Window.a0);
                MediaItem mediaItem = itemBundle != null ? (MediaItem) MediaItem.U.fromBundle(itemBundle) : MediaItem.N;
                long presentationStartTimeMs = bundle.getLong(Timeline.Window.b0, -9223372036854775807L);
                long windowStartTimeMs = bundle.getLong(Timeline.Window.c0, -9223372036854775807L);
                long elapsedRealtimeEpochOffsetMs = bundle.getLong(Timeline.Window.d0, -9223372036854775807L);
                boolean isSeekable = bundle.getBoolean(Timeline.Window.e0, false);
                boolean isDynamic = bundle.getBoolean(Timeline.Window.f0, false);
                String str3 = Timeline.Window.g0;
                Bundle bundle2 = bundle.getBundle(str3);
                MediaItem.LiveConfiguration liveConfiguration = null;
                if (bundle2 != null) {
                    liveConfiguration = (MediaItem.LiveConfiguration) MediaItem.LiveConfiguration.S.fromBundle(bundle2);
                }
                boolean windowPlaceholder = bundle.getBoolean(Timeline.Window.h0, false);
                long defaultPositionUs = bundle.getLong(Timeline.Window.i0, 0L);
                long windowDurationUs = bundle.getLong(Timeline.Window.j0, -9223372036854775807L);
                int firstPeriodIndex = bundle.getInt(Timeline.Window.k0, 0);
                int lastPeriodIndex = bundle.getInt(Timeline.Window.l0, 0);
                long positionInFirstPeriodUs = bundle.getLong(Timeline.Window.m0, 0L);
                Timeline.Window window = new Timeline.Window();
                // The uid is always Timeline.Window.Y and the manifest is always null, whatever
                // the bundle held.
                window.b(Timeline.Window.Y, mediaItem, null, presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs, isSeekable, isDynamic, liveConfiguration, defaultPositionUs, windowDurationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs);
                // The placeholder flag is assigned after b(), so the value read from the bundle is
                // the one that remains.
                window.R = windowPlaceholder;
                return window;
            case (byte) 21:
                ArrayList formatBundles = bundle.getParcelableArrayList(TrackGroup.M);
                // A missing format list gives a group with no formats, and a missing id becomes
                // "".
                List formats = formatBundles == null ? ImmutableList.y() : BundleableUtil.a(Format.W0, formatBundles);
                return new TrackGroup(bundle.getString(TrackGroup.N, ""), (Format[]) formats.toArray(new Format[0]));
            case (byte) 22:
                ArrayList groupBundles = bundle.getParcelableArrayList(TrackGroupArray.L);
                // A missing list gives an empty TrackGroupArray.
                return groupBundles == null ? new TrackGroupArray() : new TrackGroupArray((TrackGroup[]) BundleableUtil.a(TrackGroup.O, groupBundles).toArray(new TrackGroup[0]));
            case (byte) 23:
                String str6 = TrackSelectionOverride.J;
                return new TrackSelectionOverride((TrackGroup) TrackGroup.O.fromBundle(bundle.getBundle(str6)), Ints.a(bundle.getIntArray(TrackSelectionOverride.K)));
            default:
                Bundle groupBundle = bundle.getBundle(Tracks.Group.M);
                // getClass() on a null bundle throws NullPointerException, so a Tracks.Group
                // bundle without its group entry fails here instead of later.
                groupBundle.getClass();
                TrackGroup trackGroup = (TrackGroup) TrackGroup.O.fromBundle(groupBundle);
                int[] supportArray = bundle.getIntArray(Tracks.Group.N);
                int length = trackGroup.s;
                // The fallback arrays have length trackGroup.s and hold all zeros or all false.
                int[] trackSupport = (int[]) MoreObjects.a(supportArray, new int[length]);
                boolean[] trackSelected = (boolean[]) MoreObjects.a(bundle.getBooleanArray(Tracks.Group.O), new boolean[length]);
                boolean adaptiveSupported = bundle.getBoolean(Tracks.Group.P, false);
                return new Tracks.Group(trackGroup, adaptiveSupported, trackSupport, trackSelected);
        }
    }

    @Override
    public Object then(Task task) {
        // Returns Boolean.TRUE once the report is enqueued, even if its file could not be deleted.
        // That case is only logged.
        boolean successful = task.o();
        Logger logger = Logger.a;
        boolean enqueued;
        if (successful) {
            CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.l();
            logger.b("Crashlytics report successfully enqueued to DataTransport: " + report.c(), null);
            File reportFile = report.b();
            if (reportFile.delete()) {
                logger.b("Deleted report file: " + reportFile.getPath(), null);
            } else {
                logger.f(null, "Crashlytics could not delete report file: " + reportFile.getPath());
            }
            enqueued = true;
        } else {
            // On failure, the task's exception is logged and false is returned.
            logger.f(task.k(), "Crashlytics report could not be enqueued to DataTransport");
            enqueued = false;
        }
        return enqueued;
    }
}
