/*
 * Task continuation that hands the finished task and the captured map to ConfigFetchHandler.b and
 * returns whatever b returns.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;

public final class FetchContinuation implements Continuation {
    public final byte kind;
    public final ConfigFetchHandler handler;
    public final HashMap map;

    public FetchContinuation(ConfigFetchHandler handler, HashMap map, byte kind) {
        this.kind = kind;
        this.handler = handler;
        this.map = map;
    }

    @Override  // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Both branches make the same call, so the kind byte does not change the result.
        switch(this.kind) {
            case 0: {
                return this.handler.b(task, this.map);
            }
            default: {
                return this.handler.b(task, this.map);
            }
        }
    }
}
