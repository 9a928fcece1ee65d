/*
 * Continuation run after the installation-ID and auth-token tasks finish; it turns their outcomes
 * into the remote config fetch result. If either task fails its o check, it returns a failed task
 * built by Tasks.d with a client exception. Otherwise it calls handler.a with the ID, token, date
 * and map, then either chains a further step on handler.e or returns the response through Tasks.e.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;
import java.util.HashMap;

public final class FetchInstallationsContinuation implements Continuation {
    public final Task installationIdTask;
    public final Task authTokenTask;
    public final Date date;
    public final HashMap map;
    public final ConfigFetchHandler handler;

    public FetchInstallationsContinuation(ConfigFetchHandler handler, Task installationIdTask, Task authTokenTask, Date date, HashMap map) {
        this.handler = handler;
        this.installationIdTask = installationIdTask;
        this.authTokenTask = authTokenTask;
        this.date = date;
        this.map = map;
    }

    @Override  // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        ConfigFetchHandler handler = this.handler;
        Date date = this.date;
        HashMap map = this.map;
        Task idTask = this.installationIdTask;
        // The ID task is checked before the token task, so when both failed the caller sees the
        // installation ID message.
        if(!idTask.o()) {
            return Tasks.d(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.k()));
        }
        Task tokenTask = this.authTokenTask;
        if(!tokenTask.o()) {
            return Tasks.d(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.k()));
        }
        // Reached only after both o checks passed, so both tasks' l results are read here.
        String installationId = (String)idTask.l();
        String authToken = ((InstallationTokenResult)tokenTask.l()).a();
        try {
            ConfigFetchHandler.FetchResponse response = handler.a(installationId, authToken, date, map);
            // Only a response whose a field is 0 takes the chained path, with a kind-5
            // ListenerAdapter run on handler.c after handler.e.e(response.b); any other a value
            // returns the response directly.
            if(response.a == 0) {
                return handler.e.e(response.b).q(handler.c, new ListenerAdapter(response, ((byte)5)));
            }
            return Tasks.e(response);
        }
        catch(FirebaseRemoteConfigException exception) {
            return Tasks.d(exception);
        }
    }
}
