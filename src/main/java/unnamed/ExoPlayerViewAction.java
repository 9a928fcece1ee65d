/*
 * Lazy action on an ExoPlayerView, chosen by kind: 0 builds its player, 1 builds its player
 * listener, and any other value loads media and returns Unit.
 */
package unnamed;

import com.core.exoplayer.ExoPlayerView;
import com.core.exoplayer.ExoPlayerView$playerListener$2$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExoPlayerViewAction implements Function0 {
    public final byte kind;
    public final ExoPlayerView view;

    public ExoPlayerViewAction(ExoPlayerView exoPlayerView, byte b) {
        this.kind = b;
        this.view = exoPlayerView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Delegates to d(). Nothing is cached here, so every call runs the chosen action again.
        return d();
    }

    public final Object d() {
        byte kind = this.kind;
        ExoPlayerView exoPlayerView = this.view;
        switch (kind) {
            case 0:
                return ExoPlayerView.createPlayer(exoPlayerView);
            case 1:
                int i = ExoPlayerView.DEFAULT_STATE;
                return new ExoPlayerView$playerListener$2$1(exoPlayerView);
            default:
                ExoPlayerView.loadMedia(exoPlayerView);
                return Unit.a;
        }
    }
}
