package unnamed;

import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.viewbinding.ViewBinding;

import com.base.protocol.ProtocolManager;
import com.base.util.SpHelper;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.tv.casttv.databinding.FragmentSettings2Binding;
import com.tv.casttv.ui.custom.BackEditText;
import com.tv.casttv.ui.fragment.SettingsFragment2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/**
 * Implements several callback interfaces. What first, second and third hold depends on the method
 * called and, for k, on kind.
 */
public final class TaskEventHandler implements Continuation, ListenerSet.Event, SynchronizationGuard.CriticalSection, OnSuccessListener, BackEditText.BackListener {
    public final byte kind;
    public final Object second;
    public final Object first;
    public final Object third;


    /**
     * LoadEventInfo and the boolean are not stored, so c passes on only the event time, the media
     * data and the exception.
     */
    public TaskEventHandler(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
        this.kind = (byte) 2;
        this.first = eventTime;
        this.second = mediaLoadData;
        this.third = iOException;
    }

    /**
     * Reads the container from the captured task, not from the delivered value. A null task result
     * publishes nothing.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void a(Object obj) {
        RolloutsStateSubscriptionsHandler rolloutsStateSubscriptionsHandler = (RolloutsStateSubscriptionsHandler) this.first;
        Task task = (Task) this.second;
        RolloutsStateSubscriber rolloutsStateSubscriber = (RolloutsStateSubscriber) this.third;
        ConfigContainer configContainer = (ConfigContainer) obj;
        try {
            ConfigContainer configContainer2 = (ConfigContainer) task.l();
            if (configContainer2 != null) {
                RolloutsState rolloutsState = rolloutsStateSubscriptionsHandler.b.a(configContainer2);
                rolloutsStateSubscriptionsHandler.c.execute(new RolloutsNotifier(rolloutsStateSubscriber, rolloutsState, (byte) 1));
            }
        } catch (FirebaseRemoteConfigException e) {
            // The failure is logged and swallowed, so later updates are still delivered.
            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e);
        }
    }

    @Override // com.tv.casttv.ui.custom.BackEditText.BackListener
    public void onBack() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.first;
        SettingsFragment2 settingsFragment2 = (SettingsFragment2) this.second;
        BackEditText backEditText = (BackEditText) this.third;
        // Acts only while the keyboard accepts text. It hides the keyboard, moves focus to the
        // list, then saves and applies the typed device name.
        if (inputMethodManager.isAcceptingText() && settingsFragment2.n() != null) {
            inputMethodManager.hideSoftInputFromWindow(settingsFragment2.Z().getWindow().getDecorView().getWindowToken(), 0);
            ViewBinding binding = settingsFragment2.binding;
            ((FragmentSettings2Binding) binding).tvRecyclerView.requestFocus();
            String string = backEditText.getText().toString();
            SpHelper.getInstance().getClass();
            // The same text is stored with "device_name" and then sent with "set_device_name".
            SpHelper.putValue(string, "device_name");
            ProtocolManager.getInstance().applySetting(string, "set_device_name");
        }
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void c(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        MediaLoadData mediaLoadData = (MediaLoadData) this.second;
        IOException iOException = (IOException) this.third;
        ((AnalyticsListener) obj).g(eventTime, mediaLoadData, iOException);
    }

    /**
     * Runs inside the guard's critical section, so both calls below happen as one guarded unit.
     */
    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        DefaultScheduler defaultScheduler = (DefaultScheduler) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        EventInternal eventInternal = (EventInternal) this.third;
        Logger logger = DefaultScheduler.f;
        defaultScheduler.d.A1(transportContext, eventInternal);
        defaultScheduler.a.a(transportContext, 1);
        return null;
    }

    /**
     * The branch is picked by kind. Kinds other than 0 and 1 take the config-comparison path.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public Object k(Task task) {
        URL url;
        switch (this.kind) {
            case 0:
                ConfigRealtimeHttpClient configRealtimeHttpClient = (ConfigRealtimeHttpClient) this.first;
                Task task2 = (Task) this.second;
                Task task3 = (Task) this.third;
                int[] ignoredValues = ConfigRealtimeHttpClient.q;
                // The token task is checked before the ID task. The first failure is returned with
                // its cause, and no connection is opened.
                if (!task2.o()) {
                    return Tasks.d(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.", task2.k()));
                }
                if (!task3.o()) {
                    return Tasks.d(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.", task3.k()));
                }
                try {
                    try {
                        url = new URL(configRealtimeHttpClient.c());
                    } catch (MalformedURLException e) {
                        Log.e("FirebaseRemoteConfig", "URL is malformed");
                        url = null;
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    String token = ((InstallationTokenResult) task2.l()).a();
                    // The installation ID comes before the token in this call.
                    configRealtimeHttpClient.l(httpURLConnection, (String) task3.l(), token);
                    return Tasks.e(httpURLConnection);
                } catch (IOException e) {
                    return Tasks.d(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e));
                }
            case 1:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) this.third;
                // Copies the task's outcome into the completion source: the result on success,
                // otherwise the exception if there is one.
                if (task.o()) {
                    taskCompletionSource.d(task.l());
                } else if (task.k() != null) {
                    taskCompletionSource.c(task.k());
                } else if (atomicBoolean.getAndSet(true)) {
                    // getAndSet returns the old value, so the token is cancelled only when the
                    // flag was already true. The first caller only sets it.
                    cancellationTokenSource.a();
                }
                // Always returns a task completed with null, whatever the outcome above.
                return Tasks.e(null);
            default:
                FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) this.first;
                Task task4 = (Task) this.second;
                Task task5 = (Task) this.third;
                firebaseRemoteConfig.getClass();
                // A failed or empty fetch result gives FALSE.
                if (task4.o() && task4.l() != null) {
                    ConfigContainer configContainer = (ConfigContainer) task4.l();
                    if (task5.o()) {
                        ConfigContainer configContainer2 = (ConfigContainer) task5.l();
                        // Equal c fields in both containers mean nothing changed, so FALSE is
                        // returned without going further.
                        if (configContainer2 != null && configContainer.c.equals(configContainer2.c)) {
                            return Tasks.e(Boolean.FALSE);
                        }
                    }
                    // Otherwise the fetched container is passed on, and the chain continues on
                    // executor c with ListenerAdapter kind 14.
                    return firebaseRemoteConfig.e.e(configContainer).h(firebaseRemoteConfig.c, new ListenerAdapter(firebaseRemoteConfig, (byte) 14));
                }
                return Tasks.e(Boolean.FALSE);
        }
    }

    /**
     * The general constructor. Kind 0 opens the realtime connection, 1 mirrors a task, and any
     * other kind compares the fetched and active configs.
     */
    public TaskEventHandler(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
