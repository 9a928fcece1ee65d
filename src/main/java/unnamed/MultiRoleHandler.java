/*
 * Stands in for many small callback interfaces from ExoPlayer, Firebase and the datatransport
 * library with one class. The kind byte, fixed by whichever constructor is used, picks the body
 * that runs in the methods that switch on it: e, apply and a. The Bundle restore in g behaves the
 * same for every instance. The static helpers each build a message by string concatenation and
 * throw it.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Lazy;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.sessions.EventType;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.text.Charsets;

import org.fourthline.cling.model.UnsupportedDataException;

public final class MultiRoleHandler implements Transformer, ListenerSet.Event, ListenerSet.IterationFinishedEvent, Consumer, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, HlsPlaylistTracker.Factory, Bundleable.Creator, DrmSessionManager.DrmSessionReference, ComponentFactory {
    // Selects which of the shared callback bodies runs.
    public final byte kind;

    public MultiRoleHandler(Object value, byte b) {
        this.kind = b;
    }

    /**
     * The code is appended as a single char, not as a number. For example, prefix "bad: ", value 7
     * and code 41 give the message "bad: 7)".
     */
    public static void throwArgumentWithChar(int code, Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).append((char) code).toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * Appends the number to the caller's builder before throwing, so a caller that catches the
     * exception and reuses the builder sees that suffix.
     */
    public static void throwArgumentWithNumber(int number, StringBuilder builder) {
        builder.append(number);
        throw new IllegalArgumentException(builder.toString());
    }

    /**
     * Prefix, first and second are joined with no separator, and a null argument appears as the
     * text null.
     */
    public static void throwStatePair(Object first, Object second, String prefix) {
        throw new IllegalStateException(prefix + first + second);
    }

    public static void throwUnsupportedData(Object value, String prefix) {
        throw new UnsupportedDataException(prefix + value);
    }

    public static void throwStateFor(Object first, Object second, String prefix) {
        String message = prefix + first + second;
        throw new IllegalStateException(message);
    }

    public static void throwState(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    @Override // com.google.firebase.components.ComponentFactory
    public Object e(ComponentContainer componentContainer) {
        // Kinds 26, 27 and 28 each return the ScheduledExecutorService obtained from a different
        // ExecutorsRegistrar field. Any other kind returns the single UiExecutor instance, and the
        // container argument is not consulted.
        switch (this.kind) {
            case 26:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 27:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 28:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            default:
                Lazy lazy = ExecutorsRegistrar.a;
                return UiExecutor.INSTANCE;
        }
    }

    @Override // com.google.android.datatransport.Transformer
    public Object apply(Object value) {
        // Kind 0 turns a CrashlyticsReport into a string through CrashlyticsReportJsonTransform
        // and returns its UTF-8 bytes. Any other kind turns a SessionEvent into a string through
        // SessionEvents, logs a fixed SESSION_START line and encodes with Charsets.a.
        switch (this.kind) {
            case 0:
                CrashlyticsReport report = (CrashlyticsReport) value;
                Charset charset = DataTransportCrashlyticsReportSender.c;
                return CrashlyticsReportJsonTransform.a.b(report).getBytes(Charset.forName("UTF-8"));
            default:
                SessionEvent event = (SessionEvent) value;
                String json = SessionEvents.b.b(event);
                EventType eventType = EventType.SESSION_START;
                Log.d("FirebaseSessions", "Session Event Type: SESSION_START");
                return json.getBytes(Charsets.a);
        }
    }

    @Override
    public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Kind 16 returns the FLAC extractor's int-argument constructor, or null when the library
        // check fails. Any other kind returns the no-argument MidiExtractor constructor. If a
        // named class is absent from the classpath, Class.forName throws ClassNotFoundException,
        // which propagates to the caller.
        switch (this.kind) {
            case 16: {
                int[] defaults = DefaultExtractorsFactory.b;
                Constructor constructor = null;
                // isAvailable is invoked as a static method with a null receiver. Any result other
                // than Boolean.TRUE, including null, leaves the constructor null.
                if (Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]))) {
                    constructor = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
                }
                return constructor;
            }
            default: {
                int[] defaults = DefaultExtractorsFactory.b;
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
            }
        }
    }

    @Override // com.google.android.exoplayer2.drm.DrmSessionManager.DrmSessionReference
    public void f() {
    }

    public MultiRoleHandler(int index, long time, AnalyticsListener.EventTime eventTime) {
        this.kind = (byte) 5;
    }

    @Override
    public void c(Object value) {
        AnalyticsListener listener = (AnalyticsListener) value;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
    public void b(Object value, FlagSet flagSet) {
        AnalyticsListener listener = (AnalyticsListener) value;
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable g(Bundle bundle) {
        // Missing int keys default to -1, which makes the condition passed to Assertions.b false
        // rather than building an override. A missing array key gives null from getIntArray, and
        // that null is passed on as is.
        int i = bundle.getInt(DefaultTrackSelector.SelectionOverride.K, -1);
        int[] intArray = bundle.getIntArray(DefaultTrackSelector.SelectionOverride.L);
        int j = bundle.getInt(DefaultTrackSelector.SelectionOverride.M, -1);
        Assertions.b(i >= 0 && j >= 0);
        return new DefaultTrackSelector.SelectionOverride(i, j, intArray);
    }

    public MultiRoleHandler(AnalyticsListener.EventTime eventTime, Object value, byte b) {
        this.kind = b;
    }

    public MultiRoleHandler(AnalyticsListener.EventTime eventTime, long time) {
        this.kind = (byte) 4;
    }

    public MultiRoleHandler(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.kind = (byte) 13;
    }

    public MultiRoleHandler(AnalyticsListener.EventTime eventTime, boolean flag, int value) {
        this.kind = (byte) 7;
    }

    public MultiRoleHandler(byte b) {
        this.kind = b;
    }
}
