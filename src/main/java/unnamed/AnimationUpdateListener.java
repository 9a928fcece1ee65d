/*
 * One animator update listener shared by five widget types: the mode byte decides what target is
 * cast to, so a mode paired with the wrong target throws ClassCastException on the first frame.
 * Modes 0 to 3 handle a time bar, a determinate progress drawable, a drawer layout and a Lottie
 * drawable, and any other mode handles a rounded-corner layout.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.airbnb.lottie.AsyncUpdates;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.CompositionLayer;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.navigation.DrawerLayoutUtils;
import com.google.android.material.progressindicator.DeterminateDrawable;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte mode;
    public final Object target;

    public AnimationUpdateListener(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) this.target;
                int i = DefaultTimeBar.z0;
                // The animated value must be a Float; only the area in field s is invalidated, not
                // the whole bar.
                defaultTimeBar.p0 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                defaultTimeBar.invalidate(defaultTimeBar.s);
                return;
            case 1:
                DeterminateDrawable determinateDrawable = (DeterminateDrawable) this.target;
                FloatPropertyCompat floatPropertyCompat = DeterminateDrawable.e0;
                // Uses the fraction from a0 rather than from the animator passed in, put through
                // b0's getInterpolation.
                determinateDrawable.W.e = determinateDrawable.b0.getInterpolation(determinateDrawable.a0.getAnimatedFraction());
                return;
            case 2:
                DrawerLayout drawerLayout = (DrawerLayout) this.target;
                int scrimAlpha = DrawerLayoutUtils.a;
                // The scrim color is rebuilt every frame from the fixed color constant, the
                // animated fraction and DrawerLayoutUtils.a.
                drawerLayout.setScrimColor(ColorUtils.e(-1728053248, AnimationUtils.c(valueAnimator.getAnimatedFraction(), scrimAlpha, 0)));
                return;
            case 3:
                LottieDrawable lottieDrawable = (LottieDrawable) this.target;
                boolean z = LottieDrawable.C0;
                AsyncUpdates asyncUpdates = lottieDrawable.w0;
                // A null w0 counts as AUTOMATIC; only ENABLED takes the invalidateSelf path, every
                // other setting goes to the composition layer, and with no layer Z the frame does
                // nothing.
                if (asyncUpdates == null) {
                    asyncUpdates = AsyncUpdates.AUTOMATIC;
                }
                if (asyncUpdates == AsyncUpdates.ENABLED) {
                    lottieDrawable.invalidateSelf();
                    return;
                }
                CompositionLayer compositionLayer = lottieDrawable.Z;
                if (compositionLayer != null) {
                    compositionLayer.t(lottieDrawable.I.c());
                    return;
                }
                return;
            default:
                ClippableRoundedCornerLayout clippableRoundedCornerLayout = (ClippableRoundedCornerLayout) this.target;
                // Here the animated value must be a float array; it is applied together with the
                // layout's current left, top, right and bottom.
                float[] fArr = (float[]) valueAnimator.getAnimatedValue();
                clippableRoundedCornerLayout.a(clippableRoundedCornerLayout.getLeft(), clippableRoundedCornerLayout.getTop(), clippableRoundedCornerLayout.getRight(), clippableRoundedCornerLayout.getBottom(), fArr);
                return;
        }
    }
}
