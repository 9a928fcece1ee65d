/*
 * Callable that, when run, loads a Lottie composition for a raw resource on behalf of one
 * animation view, choosing the third argument to LottieCompositionFactory.f from the view's T
 * flag.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import java.util.concurrent.Callable;

public final class CompositionCallable implements Callable {
    public final LottieAnimationView view;
    public final int rawRes;

    public CompositionCallable(LottieAnimationView lottieAnimationView, int i) {
        this.view = lottieAnimationView;
        this.rawRes = i;
    }

    public final Object call() {
        LottieErrorListener lottieErrorListener = LottieAnimationView.a0;
        LottieAnimationView lottieAnimationView = this.view;
        // With T set, f gets the result of k(context, rawRes) as its third argument; otherwise it
        // gets null.
        if (lottieAnimationView.T) {
            Context context = lottieAnimationView.getContext();
            int i = this.rawRes;
            return LottieCompositionFactory.f(i, context, LottieCompositionFactory.k(context, i));
        }
        return LottieCompositionFactory.f(this.rawRes, lottieAnimationView.getContext(), (String) null);
    }
}
