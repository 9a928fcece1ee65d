/*
 * Firebase component factory whose kind selects what it builds. Kind 0 builds a
 * DefaultHeartBeatController from the container's Context, the FirebaseApp's c() value, and the
 * container's e and f results for HeartBeatConsumer and UserAgentPublisher. It also passes the
 * Executor that the stored qualified key selects. Any other kind hands the same key and container
 * to RemoteConfigRegistrar.a.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.platforminfo.UserAgentPublisher;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class ServiceComponentFactory implements ComponentFactory {
    public final byte kind;
    public final Qualified qualified;

    public ServiceComponentFactory(Qualified qualified, byte kind) {
        this.kind = kind;
        this.qualified = qualified;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return this.kind != 0 ? RemoteConfigRegistrar.a(this.qualified, componentContainer) : new DefaultHeartBeatController((Context) componentContainer.a(Context.class), ((FirebaseApp) componentContainer.a(FirebaseApp.class)).c(), componentContainer.e(HeartBeatConsumer.class), componentContainer.f(UserAgentPublisher.class), (Executor) componentContainer.d(this.qualified));
    }
}
