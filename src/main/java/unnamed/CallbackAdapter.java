package unnamed;

import android.app.Activity;
import android.os.Trace;
import android.util.Log;
import android.view.View;

import com.base.dot.DotManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzay;
import com.google.android.gms.internal.consent_sdk.zzbe;
import com.google.android.gms.internal.consent_sdk.zzbo;
import com.google.android.gms.internal.consent_sdk.zzbp;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.consent_sdk.zzcz;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.ConfigSharedPrefsClient;
import com.melmerel.sdk.VastSessionLoader;
import com.tv.casttv.browser.ui.BrowserActivity;
import com.tv.casttv.manager.ToolItem;
import com.tv.casttv.ui.activity.MainActivity;
import com.tv.casttv.ui.adapter.NewPurchaseAdapter;
import com.tv.casttv.ui.adapter.PurchaseAdapter;
import com.tv.casttv.ui.adapter.ToolListAdapter;
import com.tv.casttv.ui.fragment.PhoneFragment;
import com.tv.casttv.ui.fragment.PurchaseFragment3;
import com.tv.casttv.ui.fragment.PurchaseFragment4;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import kotlin.text.StringsKt;

/**
 * Carries a callback whose kind is chosen by type. first and second hold its two operands, and
 * each method casts them according to type, so a mismatched pair fails with ClassCastException.
 */
public final class CallbackAdapter implements ComponentFactory, SuccessContinuation, Continuation, ListenerSet.Event, ListenerSet.IterationFinishedEvent, ConsentInformation.OnConsentInfoUpdateSuccessListener, Deferred.DeferredHandler, OnItemClickListener, VastSessionLoader.ResolvedAdObserver, SynchronizationGuard.CriticalSection {
    public final byte type;
    public final Object first;
    public final Object second;

    /**
     * Always builds type 6, which invoke(Object) sends to G with output as the payload; timeMs is
     * not stored.
     */
    public CallbackAdapter(AnalyticsListener.EventTime eventTime, Object output, long timeMs) {
        this.type = 6;
        this.first = eventTime;
        this.second = output;
    }

    public CallbackAdapter(Object obj, Object obj2, byte b) {
        this.type = b;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Runs once per listener after a batch of events. It pairs the batch's FlagSet with
     * collector.L so onEvents sees every flag raised in that iteration.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        DefaultAnalyticsCollector collector = (DefaultAnalyticsCollector) this.first;
        Player player = (Player) this.second;
        ((AnalyticsListener) obj).onEvents(player, new AnalyticsListener.Events(flagSet, collector.L));
    }

    /**
     * Wraps the component factory in a trace section named by first, so creation time shows under
     * that name in a system trace.
     */
    @Override // com.google.firebase.components.ComponentFactory
    public Object create(ComponentContainer componentContainer) {
        String str = (String) this.first;
        Component component = (Component) this.second;
        try {
            Trace.beginSection(str);
            return component.f.create(componentContainer);
        } finally {
            Trace.endSection();
        }
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        // Types 4 to 10 each map to one listener callback. Any other type falls to onMetadata, so
        // such an instance must carry Metadata in second.
        switch (this.type) {
            case 4:
                analyticsListener.d(eventTime, (Exception) this.second);
                return;
            case 5:
                VideoSize videoSize = (VideoSize) this.second;
                analyticsListener.onVideoSizeChanged(eventTime, videoSize);
                int i = videoSize.s;
                return;
            case 6:
                analyticsListener.G(eventTime, this.second);
                return;
            case 7:
                analyticsListener.onPlaybackParametersChanged(eventTime, (PlaybackParameters) this.second);
                return;
            case 8:
                analyticsListener.w(eventTime, (PlaybackException) this.second);
                return;
            case 9:
                analyticsListener.t(eventTime, (DecoderCounters) this.second);
                return;
            case 10:
                analyticsListener.onTracksChanged(eventTime, (Tracks) this.second);
                return;
            default:
                analyticsListener.onMetadata(eventTime, (Metadata) this.second);
                return;
        }
    }

    /**
     * Records the outcome of a fetch and always returns the same task, so the chain sees the
     * original result.
     */
    private Object recordFetchStatus(Task task) {
        ConfigFetchHandler fetchHandler = (ConfigFetchHandler) this.first;
        Date fetchTime = (Date) this.second;
        if (task.isSuccessful()) {
            ConfigSharedPrefsClient prefsClient = fetchHandler.g;
            // The status and the fetch time are written under prefsClient.b, so another writer
            // holding that lock never sees only one of them.
            synchronized (prefsClient.b) {
                prefsClient.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                return task;
            }
        }
        Exception exception = task.getException();
        // A failed task with no exception records nothing.
        if (exception == null) {
            return task;
        }
        ConfigSharedPrefsClient prefsClient = fetchHandler.g;
        // A throttled failure goes through i(). Every other failure goes through h().
        if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
            prefsClient.i();
            return task;
        }
        prefsClient.h();
        return task;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) throws Exception {
        // Type 2 handles a config fetch. Every other type finishes opening a realtime connection
        // from the task in second.
        switch (this.type) {
            case 2:
                recordFetchStatus(task);
                return task;
            default:
                ConfigRealtimeHttpClient client = (ConfigRealtimeHttpClient) this.first;
                Task connectionTask = (Task) this.second;
                int[] unusedTable = ConfigRealtimeHttpClient.q;
                InputStream inputStream = null;
                InputStream errorStream = null;
                Integer responseCode = null;
                try {
                    try {
                        if (!connectionTask.isSuccessful()) {
                            // Wrapping the connection failure in IOException sends it through the
                            // same catch as stream errors.
                            throw new IOException(connectionTask.getException());
                        }
                        client.f = (HttpURLConnection) connectionTask.getResult();
                        inputStream = client.f.getInputStream();
                        errorStream = client.f.getErrorStream();
                        responseCode = client.f.getResponseCode();
                        // Only a 200 response starts reading the stream. For other codes the code
                        // is kept, and the checks below decide between retrying and reporting.
                        if (responseCode == 200) {
                            // c is written under the client's own monitor, so other code that
                            // locks the client sees the new value.
                            synchronized (client) {
                                client.c = 8;
                            }
                            client.o.g(0, ConfigSharedPrefsClient.f);
                            (client.g = client.m(client.f)).c();
                        }
                    } catch (IOException e) {
                        // When client.e is set, h() runs instead of the retry log line.
                        if (client.e) {
                            client.h();
                        } else {
                            Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
                        }
                    }
                } catch (Throwable e) {
                    // This path does the same cleanup as the normal exit, then rethrows, so the
                    // failure still reaches the task.
                    client.b(inputStream, errorStream);
                    client.j(false);
                    // Example: a failed connection leaves responseCode null, so with client.e
                    // false the attempt is retryable and n gets the current time.
                    boolean retryable = !client.e && (responseCode == null || ConfigRealtimeHttpClient.d(responseCode));
                    if (retryable) {
                        client.n(new Date(System.currentTimeMillis()));
                    }
                    // A non-retryable, non-200 code is reported as a server exception. For 403 the
                    // message comes from the error stream instead of the formatted text.
                    if (!retryable && responseCode.intValue() != 200) {
                        String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                        String errorMessage = responseCode.intValue() == 403 ? ConfigRealtimeHttpClient.f(client.f.getErrorStream()) : message;
                        client.g(new FirebaseRemoteConfigServerException(responseCode.intValue(), 0, errorMessage));
                    } else {
                        client.i();
                    }
                    throw e;
                }
                // Runs after a 200 stream ends and after a caught IOException alike. It closes
                // both streams before deciding whether to retry.
                client.b(inputStream, errorStream);
                client.j(false);
                boolean retryable = !client.e && (responseCode == null || ConfigRealtimeHttpClient.d(responseCode));
                if (retryable) {
                    client.n(new Date(System.currentTimeMillis()));
                }
                if (!retryable && responseCode.intValue() != 200) {
                    String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                    String errorMessage = responseCode.intValue() == 403 ? ConfigRealtimeHttpClient.f(client.f.getErrorStream()) : message;
                    client.g(new FirebaseRemoteConfigServerException(responseCode.intValue(), 0, errorMessage));
                    // Dropping the connection and the stream reader leaves nothing stale for the
                    // next attempt.
                    client.f = null;
                    client.g = null;
                    return Tasks.forResult(null);
                }
                client.i();
                client.f = null;
                client.g = null;
                return Tasks.forResult(null);
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        // Caches the container as an already-completed task, so later reads get it without
        // waiting. The same container is passed on.
        ConfigCacheClient cacheClient = (ConfigCacheClient) this.first;
        ConfigContainer configContainer = (ConfigContainer) this.second;
        HashMap unusedInstances = ConfigCacheClient.d;
        // Assigned under the cache client's lock so concurrent readers see either the old or the
        // new task.
        synchronized (cacheClient) {
            cacheClient.c = Tasks.forResult(configContainer);
        }
        return Tasks.forResult(configContainer);
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public void onConsentInfoUpdateSuccess() {
        // Called after consent info updates. Either finishes at once or loads a form, and ends by
        // calling the dismiss listener.
        Activity activity = (Activity) this.first;
        ConsentCallback consentCallback = (ConsentCallback) this.second;
        Log.d("GdprHelper", "Consent info updated successfully.");
        ConsentFormDismissListener consentFormDismissListener = new ConsentFormDismissListener(consentCallback);
        zza consentComponent = zza.a(activity);
        // When this check passes, no form is loaded and the listener is called with null.
        if (consentComponent.b().a()) {
            consentFormDismissListener.onConsentFormDismissed(null);
            return;
        }
        ((Queue) consentComponent.d().i.get()).add(Long.valueOf(System.currentTimeMillis()));
        zzbq formLoader = consentComponent.c();
        zzcz.a();
        zzbo successListener = new zzbo(activity, consentFormDismissListener);
        zzbp failureListener = new zzbp(consentFormDismissListener);
        zzcz.a();
        zzbs formInfo = (zzbs) formLoader.c.get();
        // With no form info, the failure listener gets code 3 and the form is never built.
        if (formInfo == null) {
            failureListener.a(new zzg(3, "No available form can be built.").a());
            return;
        }
        zzbe form = ((zzay) formLoader.a.zzb()).a(formInfo).zzb().zza();
        form.n = true;
        form.b(successListener, failureListener);
    }

    @Override // com.chad.library.adapter.base.listener.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = this.type;
        if (i2 == 15) {
            ToolListAdapter toolListAdapter = (ToolListAdapter) this.first;
            PhoneFragment phoneFragment = (PhoneFragment) this.second;
            ToolItem toolItem = toolListAdapter.getData().get(i);
            // Items failing the StringsKt.w check on their URL are ignored, with no event and no
            // browser. Item id 7 logs "list_content_7_click".
            if (!StringsKt.w(toolItem.getUrl())) {
                DotManager.instance.trackEvent("list_content_" + toolItem.getId() + "_click");
                int i3 = BrowserActivity.$stable;
                BrowserActivity.Companion.start(phoneFragment.b0(), toolItem.getUrl(), false);
            }
        } else if (i2 != 16) {
            NewPurchaseAdapter newPurchaseAdapter = (NewPurchaseAdapter) this.first;
            PurchaseFragment4 purchaseFragment4 = (PurchaseFragment4) this.second;
            String title = newPurchaseAdapter.getData().get(i).getTitle();
            int i4 = MainActivity.$stable;
            MainActivity.Companion.startWithTitle(purchaseFragment4.b0(), title);
        } else {
            String title2 = ((PurchaseAdapter) this.first).getData().get(i).getTitle();
            int i5 = MainActivity.$stable;
            MainActivity.Companion.startWithTitle(((PurchaseFragment3) this.second).b0(), title2);
        }
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handleDeferred(Provider provider) {
        ((Deferred.DeferredHandler) this.first).handleDeferred(provider);
        ((Deferred.DeferredHandler) this.second).handleDeferred(provider);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        // Type 19 passes the iterable in second to the uploader. Every other type reads second as
        // a map.
        switch (this.type) {
            case 19:
                ((Uploader) this.first).c.w((Iterable) this.second);
                return null;
            default:
                // Each entry yields one dropped-event record with reason INVALID_PAYLOD, the
                // integer value as the count argument and the key as the string argument.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
                    ((Uploader) this.first).i.recordLogEventDropped(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }
}
