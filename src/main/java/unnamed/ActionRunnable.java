package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedDispatcher;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.SpecialEffectsController;

import com.base.player.IPlayer;
import com.base.util.time.TimeUtil;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.melmerel.sdk.VastAdSession;
import com.melmerel.sdk.network.HttpTrackingSink;
import com.melmerel.sdk.network.HttpVastResourceLoader;
import com.melmerel.sdk.network.VastProxyFailure;
import com.melmerel.sdk.player.AdPodListener;
import com.melmerel.sdk.player.AndroidMediaPlayerAdapter;
import com.melmerel.sdk.player.VastAdEvent;
import com.melmerel.sdk.player.VastAdPodController;
import com.melmerel.sdk.player.VastMediaDownloader;
import com.melmerel.sdk.player.VastPlaybackController;
import com.melmerel.sdk.player.VastPlaybackError;
import com.melmerel.sdk.player.VastPlayer;
import com.melmerel.sdk.resolve.VastCancellationSource;
import com.melmerel.sdk.tracking.VastTrackingRequest;
import com.melmerel.sdk.vast.VastActionUri;
import com.tv.casttv.dlna.manager.AVTransEventListenerImp;
import com.tv.casttv.ui.adapter.SettingsItemsAdapter;
import com.tv.casttv.ui.adapter.ToolListAdapter;
import com.tv.common.ad.VideoAdStrategyRequests;
import com.tv.common.video.HttpVastSlsTransport;
import com.tv.common.video.SdkAdManager;
import com.tv.common.video.TvVastClient;
import com.tv.common.video.TvVastClient$startInternal$2;
import com.tv.common.video.VideoAdManager$startLoadWithStrategy$proxyCallback$1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.collections.EmptyList;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.android.HandlerContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one of many small actions picked by type. Target and argument are cast to the classes that
 * case expects, so a type code that doesn't match the objects passed makes run() throw
 * ClassCastException.
 */
public final class ActionRunnable implements Runnable {
    public final byte type;
    public final Object argument;
    public final Object target;

    public ActionRunnable(Object target, Object argument, byte type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        String timeMs;
        // Any type outside 0 to 28 falls to default, which treats target as a
        // VideoRendererEventListener.EventDispatcher.
        switch (this.type) {
            case 0:
                AVTransEventListenerImp tvEventListener = (AVTransEventListenerImp) this.target;
                timeMs = (String) this.argument;
                IPlayer player = tvEventListener.player;
                // With no player yet, the parsed position is kept in currentState instead of being
                // dropped.
                if (player != null) {
                    player.seekTo(TimeUtil.parseDurationMs(timeMs));
                    return;
                } else {
                    tvEventListener.currentState = TimeUtil.parseDurationMs(timeMs);
                    return;
                }
            case 1:
                ((AndroidMediaPlayerAdapter) this.target).listener = (VastPlayer.Listener) this.argument;
                return;
            case 2:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                String str = (String) this.argument;
                AudioRendererEventListener audioRendererEventListener = eventDispatcher.b;
                int i = Util.a;
                audioRendererEventListener.e(str);
                return;
            case 3:
                androidx.activity.ComponentActivity componentActivity = (androidx.activity.ComponentActivity) this.target;
                OnBackPressedDispatcher onBackPressedDispatcher = (OnBackPressedDispatcher) this.argument;
                int i2 = androidx.activity.ComponentActivity.c0;
                componentActivity.s.a(new ActivityCallback(onBackPressedDispatcher, componentActivity, (byte) 0));
                return;
            case 4:
                AudioTrack audioTrack = (AudioTrack) this.target;
                ConditionVariable conditionVariable = (ConditionVariable) this.argument;
                // Flush runs before release. The finally block makes the condition variable call
                // and the counter decrement happen even if flush or release throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    conditionVariable.d();
                    // i0 is decremented under the g0 lock, so only the caller that brings it to 0
                    // shuts down h0 and clears it.
                    synchronized (DefaultAudioSink.g0) {
                        if (--DefaultAudioSink.i0 == 0) {
                            DefaultAudioSink.h0.shutdown();
                            DefaultAudioSink.h0 = null;
                        }
                    }
                }
                return;
            case 5:
                ((DefaultSpecialEffectsController) this.target).a((SpecialEffectsController.Operation) this.argument);
                return;
            case 6:
                throw null;
            case 7:
                Map.Entry entry = (Map.Entry) this.target;
                Event event = (Event) this.argument;
                ((EventHandler) entry.getKey()).a(event);
                throw null;
            case 8:
                int i6 = HandlerContext.M;
                ((CancellableContinuationImpl) this.target).F((HandlerContext) this.argument, Unit.INSTANCE);
                return;
            case 9:
                HttpTrackingSink tvTrackingSink = (HttpTrackingSink) this.target;
                VastTrackingRequest request = (VastTrackingRequest) this.argument;
                // Only IOException is swallowed, so a failed tracking request ends quietly. Other
                // exceptions still propagate.
                try {
                    tvTrackingSink.sendTracking(request);
                    return;
                } catch (IOException unused) {
                    return;
                }
            case 10:
                ((HttpVastResourceLoader) this.target).client.release((HttpURLConnection) this.argument);
                return;
            case 11:
                HttpVastSlsTransport transport = (HttpVastSlsTransport) this.target;
                LinkedHashMap logs = (LinkedHashMap) this.argument;
                try {
                    // The body wraps one log map in an array. For example, {"a":"b"} is sent as
                    // {"__logs__":[{"a":"b"}]}.
                    JSONArray array = new JSONArray().put(new JSONObject(logs));
                    String body = new JSONObject().put("__logs__", array).toString();
                    Charset charset = StandardCharsets.UTF_8;
                    byte[] bytes = body.getBytes(charset);
                    // Failures before the connection exists, such as a bad JSON value, a malformed
                    // endpoint or openConnection, reach the outer catch and are rethrown
                    // unchecked. Anything after that is swallowed by the inner catch.
                    URLConnection urlConnection = new URL(transport.endpoint).openConnection();
                    HttpURLConnection connection = (HttpURLConnection) urlConnection;
                    try {
                        // Connect and read are each capped at 3000 ms, so a dead endpoint blocks
                        // this thread for at most about 6 s.
                        connection.setConnectTimeout(3000);
                        connection.setReadTimeout(3000);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        connection.setRequestProperty("x-log-apiversion", "0.6.0");
                        // This is the byte length of the UTF-8 body, not its character count. For
                        // example, "é" counts as 2.
                        connection.setRequestProperty("x-log-bodyrawsize", String.valueOf(bytes.length));
                        try (OutputStream outputStream = connection.getOutputStream()) {
                            outputStream.write(bytes);
                        }
                        int responseCode = connection.getResponseCode();
                        InputStream inputStream;
                        if (200 <= responseCode && responseCode < 300) {
                            inputStream = connection.getInputStream();
                        } else {
                            // getErrorStream can return null, for example when there is no error
                            // body, which the null check below handles.
                            inputStream = connection.getErrorStream();
                        }
                        if (inputStream != null) {
                            // Reads and discards the response body.
                            try (InputStream responseStream = inputStream) {
                                byte[] buffer = new byte[512];
                                while (responseStream.read(buffer) != -1) {
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    } finally {
                        // disconnect runs whether the request succeeded, failed or threw.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
                return;
            case 12:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int i7 = JobInfoSchedulerService.s;
                // Passing false to jobFinished tells the scheduler not to reschedule this job.
                jobService.jobFinished(jobParameters, false);
                return;
            case 13:
                MaterialButton materialButton = (MaterialButton) this.target;
                Object obj = this.argument;
                int[] iArr = MaterialButton.y0;
                ((Runnable) obj).run();
                LinearLayout.LayoutParams layoutParams = materialButton.n0;
                // The saved params are applied once and then cleared, so a later run won't reapply
                // them. requestLayout is called either way.
                if (layoutParams != null) {
                    materialButton.setLayoutParams(layoutParams);
                    materialButton.n0 = null;
                    materialButton.k0 = -2.1474836E9F;
                }
                materialButton.requestLayout();
                return;
            case 14:
                NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver) this.target;
                ((NetworkTypeCallback) this.argument).onNetworkTypeChanged(networkTypeObserver.b());
                return;
            case 15:
                // Here argument is the adapter and target is the list, the reverse of the other
                // cases. A null list leaves the adapter untouched.
                ToolListAdapter toolListAdapter = (ToolListAdapter) this.argument;
                List list = (List) this.target;
                if (list != null) {
                    // The adapter gets its own copy, so later changes to the caller's list don't
                    // reach it.
                    ArrayList arrayList = new ArrayList(list);
                    if (arrayList != toolListAdapter.items) {
                        toolListAdapter.items = arrayList;
                        toolListAdapter.g();
                        if (toolListAdapter.listener != null) {
                            throw null;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 16:
                ((ResourcesCompat.FontCallback) this.target).c((Typeface) this.argument);
                return;
            case 17:
                ((SdkAdManager) this.target).vastClient().start((String) this.argument);
                return;
            case 18:
                SettingsItemsAdapter settingsItemsAdapter = (SettingsItemsAdapter) this.target;
                View view = (View) this.argument;
                // Once the adapter is released, incoming views are ignored.
                if (!settingsItemsAdapter.released) {
                    settingsItemsAdapter.pendingView = view;
                }
                return;
            case 19:
                SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                int i3 = SphericalGLSurfaceView.S;
                SurfaceTexture surfaceTexture2 = sphericalGLSurfaceView.N;
                Surface surface = sphericalGLSurfaceView.O;
                // The new texture and surface are installed and announced before the old ones are
                // released, so listeners already hold the new surface when the old one goes away.
                Surface surface2 = new Surface(surfaceTexture);
                sphericalGLSurfaceView.N = surfaceTexture;
                sphericalGLSurfaceView.O = surface2;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop don't throw.
                for (SphericalGLSurfaceView.VideoSurfaceListener videoSurfaceListener : (CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>) sphericalGLSurfaceView.s) {
                    videoSurfaceListener.d(surface2);
                }
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            case 20:
                VastAdPodController vastAdPodController = (VastAdPodController) this.target;
                VastAdEvent vastAdEvent = (VastAdEvent) this.argument;
                try {
                    vastAdPodController.startCallback.onAdEvent(vastAdEvent);
                    return;
                } catch (RuntimeException unused2) {
                    return;
                }
            case 21:
                VastAdPodController vastAdPodController2 = (VastAdPodController) this.target;
                VastPlaybackError vastPlaybackError = (VastPlaybackError) this.argument;
                // A playback error is reported to the client as an ERROR event with time 0.
                VastAdEvent vastAdEvent2 = new VastAdEvent(0L, VastAdEvent.Type.ERROR, vastPlaybackError);
                try {
                    vastAdPodController2.startCallback.onAdEvent(vastAdEvent2);
                    return;
                } catch (RuntimeException unused3) {
                    return;
                }
            case 22:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
                VastCancellationSource vastCancellationSource = (VastCancellationSource) this.argument;
                Pattern pattern = VastMediaDownloader.PATTERN;
                // The flag is set before cancel(), so anything cancel() triggers on this thread
                // already sees it set.
                atomicBoolean.set(true);
                vastCancellationSource.cancel();
                return;
            case 23:
                VastMediaDownloader vastMediaDownloader = (VastMediaDownloader) this.target;
                HttpURLConnection httpURLConnection = (HttpURLConnection) this.argument;
                vastMediaDownloader.client.release(httpURLConnection);
                return;
            case 24:
                VastPlaybackController vastPlaybackController = (VastPlaybackController) this.target;
                VastActionUri vastActionUri = (VastActionUri) this.argument;
                AdPodListener adPodListener = vastPlaybackController.callback;
                VastAdPodController podController;
                // The session and state checks happen under the pod controller lock. Actions from
                // an older session or from a released pod are dropped.
                synchronized (adPodListener.podController) {
                    podController = adPodListener.podController;
                    if (adPodListener.createdAt != podController.sessionCounter || podController.state == VastAdPodController.State.RELEASED) {
                        return;
                    }
                }
                // The client is notified outside the pod controller's lock.
                try {
                    TvVastClient$startInternal$2 tvVastClient$startInternal$2 = podController.startCallback;
                    TvVastClient tvVastClient = tvVastClient$startInternal$2.client;
                    // The action is forwarded only if the callback belongs to the client's current
                    // generation and the client is started and not released.
                    if (tvVastClient$startInternal$2.generation == tvVastClient.generation && !tvVastClient.released && tvVastClient.started) {
                        tvVastClient.listener.onAction(vastActionUri);
                    }
                } catch (RuntimeException unused4) {
                }
                return;
            case 25:
                VastPlaybackController vastPlaybackController2 = (VastPlaybackController) this.target;
                VastAdEvent vastAdEvent3 = (VastAdEvent) this.argument;
                AdPodListener adPodListener2 = vastPlaybackController2.callback;
                VastAdPodController vastAdPodController3 = adPodListener2.podController;
                long j = adPodListener2.createdAt;
                // Unlike the action path, the event and the pod bookkeeping all run while holding
                // the controller lock.
                synchronized (vastAdPodController3) {
                    if (j == vastAdPodController3.sessionCounter && vastAdPodController3.state != VastAdPodController.State.RELEASED) {
                        try {
                            vastAdPodController3.startCallback.onAdEvent(vastAdEvent3);
                        } catch (RuntimeException unused5) {
                        }
                        VastAdEvent.Type type = vastAdEvent3.type;
                        // The session and state are checked again after the callback, so a release
                        // or new session made during it skips the pod logic below.
                        if (j == vastAdPodController3.sessionCounter && vastAdPodController3.state != VastAdPodController.State.RELEASED) {
                            // sequence counts sessions. It is bumped only on the first STARTED of
                            // a session, not on repeated STARTED events.
                            if (type == VastAdEvent.Type.STARTED && !vastAdPodController3.sessionActive) {
                                vastAdPodController3.sessionActive = true;
                                vastAdPodController3.sequence++;
                            }
                            if (type == VastAdEvent.Type.COMPLETED || type == VastAdEvent.Type.SKIPPED) {
                                vastAdPodController3.playWithFallback(vastAdPodController3.nextAd());
                                return;
                            }
                            if (type == VastAdEvent.Type.ERROR) {
                                // After an error, the fallback queue is tried first, then the next
                                // ad. The pod ends FAILED only when both are empty.
                                VastAdSession vastAdSession = (VastAdSession) vastAdPodController3.fallbackQueue.poll();
                                if (vastAdSession == null) {
                                    vastAdSession = vastAdPodController3.nextAd();
                                }
                                if (vastAdSession == null) {
                                    vastAdPodController3.finish(VastAdPodController.State.FAILED, false);
                                    return;
                                } else {
                                    vastAdPodController3.playWithFallback(vastAdSession);
                                    return;
                                }
                            }
                            // Event types not handled above, such as STARTED, change nothing
                            // further.
                            if (type == VastAdEvent.Type.CLOSED || type == VastAdEvent.Type.NOT_USED) {
                                vastAdPodController3.finish(VastAdPodController.State.COMPLETED, false);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 26:
                VastProxyFailure.Listener listener = (VastProxyFailure.Listener) this.target;
                VastProxyFailure vastProxyFailure = (VastProxyFailure) this.argument;
                try {
                    // A RuntimeException from the listener is swallowed, as in the other callback
                    // cases.
                    listener.onFailure(vastProxyFailure);
                    return;
                } catch (RuntimeException unused6) {
                    return;
                }
            case 27:
                ((VideoAdManager$startLoadWithStrategy$proxyCallback$1) this.target).onLoadFailed((String) this.argument);
                return;
            case 28:
                ((VideoAdStrategyRequests) this.target).complete((VideoAdStrategyRequests.Request) this.argument, EmptyList.INSTANCE);
                return;
            default:
                VideoRendererEventListener.EventDispatcher eventDispatcher2 = (VideoRendererEventListener.EventDispatcher) this.target;
                VideoSize videoSize = (VideoSize) this.argument;
                VideoRendererEventListener videoRendererEventListener = eventDispatcher2.b;
                int i5 = Util.a;
                videoRendererEventListener.s(videoSize);
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object is thrown unchanged. The
        // declared RuntimeException return only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
