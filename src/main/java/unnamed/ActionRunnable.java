/*
 * Packs one deferred action into a Runnable: the byte type picks a case in run(), which casts
 * target and argument to the types that case expects and makes one call on them. The cases seek a
 * cast player, set player listeners, send tracking and log posts, release connections, refresh a
 * tool list, load an ad pod, forward VAST events, errors and click actions, cancel downloads and
 * fail or complete ad loads. Each type must be paired with a matching target and argument, or the
 * casts throw ClassCastException. Several cases swallow RuntimeException from a callback so the
 * thread running the action keeps going.
 */
package unnamed;

import com.base.player.IPlayer;
import com.base.util.time.TimeUtil;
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
import com.tv.casttv.ui.adapter.ToolListAdapter;
import com.tv.common.ad.VideoAdStrategyRequests;
import com.tv.common.video.HttpVastSlsTransport;
import com.tv.common.video.SdkAdManager;
import com.tv.common.video.TvVastClient;
import com.tv.common.video.VideoAdManager;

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
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import kotlin.collections.EmptyList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the case run() takes; what target and argument must be depends on it.
     */
    public final byte type;
    public final Object argument;
    public final Object target;

    /**
     * Stores references only; no cast or check happens until run().
     */
    public ActionRunnable(Object target, Object argument, byte type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        String timeMs;
        // A type without a case does nothing.
        switch (this.type) {
            case 0:
                AVTransEventListenerImp tvEventListener = (AVTransEventListenerImp) this.target;
                timeMs = (String) this.argument;
                // TimeUtil turns the time string into milliseconds. With a live player the seek
                // happens at once; without one the parsed value is stored in currentState instead.
                IPlayer player = tvEventListener.player;
                if (player != null) {
                    player.seekTo(TimeUtil.parseDurationMs(timeMs));
                    return;
                } else {
                    tvEventListener.currentState = TimeUtil.parseDurationMs(timeMs);
                    return;
                }
            // Installs the listener that SeekCompleteListener reads from the adapter; a null
            // argument clears it, and that listener then skips its report.
            case 1:
                ((AndroidMediaPlayerAdapter) this.target).listener = (VastPlayer.Listener) this.argument;
                return;
            case 6:
                throw null;
            case 9:
                // Sends one tracking request; an IOException is dropped, so a failed ping is
                // neither retried nor reported.
                HttpTrackingSink tvTrackingSink = (HttpTrackingSink) this.target;
                VastTrackingRequest request = (VastTrackingRequest) this.argument;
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
                // Posts one log record: the map becomes a JSON object wrapped in a one-element
                // array under the __logs__ key, giving a body of the form {"__logs__":[{...}]}.
                HttpVastSlsTransport transport = (HttpVastSlsTransport) this.target;
                LinkedHashMap logs = (LinkedHashMap) this.argument;
                try {
                    JSONArray array = new JSONArray().put(new JSONObject(logs));
                    String body = new JSONObject().put("__logs__", array).toString();
                    Charset charset = StandardCharsets.UTF_8;
                    // The size header takes the byte count of the UTF-8 encoding, not the string
                    // length, so it matches what is written; any multibyte character makes the
                    // byte count larger than the char count.
                    byte[] bytes = body.getBytes(charset);
                    URLConnection urlConnection = new URL(transport.endpoint).openConnection();
                    HttpURLConnection connection = (HttpURLConnection) urlConnection;
                    try {
                        // Three-second connect and read timeouts bound how long this thread can
                        // block on a slow endpoint.
                        connection.setConnectTimeout(3000);
                        connection.setReadTimeout(3000);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        connection.setRequestProperty("x-log-apiversion", "0.6.0");
                        connection.setRequestProperty("x-log-bodyrawsize", String.valueOf(bytes.length));
                        try (OutputStream outputStream = connection.getOutputStream()) {
                            outputStream.write(bytes);
                        }
                        // A 2xx code reads the normal stream and any other code the error stream,
                        // which may be null, hence the null check below.
                        int responseCode = connection.getResponseCode();
                        InputStream inputStream;
                        if (200 <= responseCode && responseCode < 300) {
                            inputStream = connection.getInputStream();
                        } else {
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
                        // Runs even when a failure inside the request was ignored, so the
                        // connection is always released.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Failures before the connection exists, such as a malformed endpoint URL or a
                    // failure to open it, escape here unchecked to the caller of run().
                    throw sneakyThrow(e);
                }
                return;
            case 15:
                // Here target holds the list and argument the adapter, the reverse of the other
                // cases. The list is copied into a new ArrayList so later changes to the source
                // list do not reach the adapter; a null list leaves the adapter unchanged.
                ToolListAdapter toolListAdapter = (ToolListAdapter) this.argument;
                List list = (List) this.target;
                if (list != null) {
                    toolListAdapter.setNewInstance(new ArrayList(list));
                    return;
                }
                return;
            // Starts loading an ad pod for the string argument through the manager's VAST client.
            case 17:
                ((SdkAdManager) this.target).getVastClient().loadAdPod((String) this.argument);
                return;
            case 20:
                VastAdPodController vastAdPodController = (VastAdPodController) this.target;
                VastAdEvent vastAdEvent = (VastAdEvent) this.argument;
                try {
                    // Forwards the event to the pod controller's start callback; a
                    // RuntimeException thrown by the callback is swallowed.
                    vastAdPodController.startCallback.onAdEvent(vastAdEvent);
                    return;
                } catch (RuntimeException unused2) {
                    return;
                }
            case 21:
                VastAdPodController vastAdPodController2 = (VastAdPodController) this.target;
                VastPlaybackError vastPlaybackError = (VastPlaybackError) this.argument;
                // Wraps the playback error in an ERROR event with 0L as its first value, then
                // forwards it the same way case 20 does.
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
                // The flag is set before cancel() runs, so anything on this thread that the cancel
                // triggers already reads it as true.
                atomicBoolean.set(true);
                vastCancellationSource.cancel();
                return;
            case 23:
                VastMediaDownloader vastMediaDownloader = (VastMediaDownloader) this.target;
                HttpURLConnection httpURLConnection = (HttpURLConnection) this.argument;
                // Returns the downloader's connection to its client, as case 10 does for the
                // resource loader.
                vastMediaDownloader.client.release(httpURLConnection);
                return;
            case 24:
                VastPlaybackController vastPlaybackController = (VastPlaybackController) this.target;
                VastActionUri vastActionUri = (VastActionUri) this.argument;
                AdPodListener adPodListener = vastPlaybackController.callback;
                VastAdPodController podController;
                // Under the pod controller's lock, the listener's createdAt must still equal the
                // controller's sessionCounter and the controller must not be RELEASED; a listener
                // created at counter 3, for example, is ignored once the counter has moved to 4.
                synchronized (adPodListener.podController) {
                    podController = adPodListener.podController;
                    if (adPodListener.createdAt != podController.sessionCounter || podController.state == VastAdPodController.State.RELEASED) {
                        return;
                    }
                }
                // The client is notified outside the pod controller's lock.
                try {
                    // The cast requires the pod's start callback to be a
                    // TvVastClient.StartCallback. The action reaches the client's listener only
                    // when the callback's generation matches the client's and the client is
                    // started and not released.
                    TvVastClient.StartCallback startCallback = (TvVastClient.StartCallback) podController.startCallback;
                    TvVastClient tvVastClient = startCallback.client;
                    if (startCallback.generation == tvVastClient.generation && !tvVastClient.released && tvVastClient.started) {
                        tvVastClient.listener.onAction(vastActionUri);
                    }
                } catch (RuntimeException unused4) {
                }
                return;
            // Passes the event straight to the playback callback; unlike cases 20 and 21, any
            // exception propagates.
            case 25:
                ((VastPlaybackController) this.target).callback.onAdEvent((VastAdEvent) this.argument);
                return;
            case 26:
                VastProxyFailure.Listener listener = (VastProxyFailure.Listener) this.target;
                VastProxyFailure vastProxyFailure = (VastProxyFailure) this.argument;
                try {
                    // Reports the proxy failure; a RuntimeException from the listener is
                    // swallowed.
                    listener.onFailure(vastProxyFailure);
                    return;
                } catch (RuntimeException unused6) {
                    return;
                }
            // Reports a load failure to the callback, passing the string argument.
            case 27:
                ((VideoAdManager.OnLoadCallback) this.target).onLoadFailed((String) this.argument);
                return;
            case 28:
                ((VideoAdStrategyRequests) this.target).complete((VideoAdStrategyRequests.Request) this.argument, EmptyList.INSTANCE);
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
