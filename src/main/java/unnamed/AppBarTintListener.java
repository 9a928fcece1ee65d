/*
 * Drives an app bar's background colour from a ValueAnimator. On each frame it turns the animated
 * float into a blended colour and applies it to the given shape drawable. It also tints layout.h0
 * when layout.i0 equals the stored initial colour. Then it notifies the layout's lift listeners
 * and passes the same float to its progress listeners.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.AbstractCollection;
import java.util.ArrayList;

public final class AppBarTintListener implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayout appBarLayout;
    public final ColorStateList targetColors;
    public final MaterialShapeDrawable background;
    public final Integer initialColor;

    public AppBarTintListener(AppBarLayout appBarLayout, ColorStateList targetColors, MaterialShapeDrawable background, Integer initialColor) {
        this.appBarLayout = appBarLayout;
        this.targetColors = targetColors;
        this.background = background;
        this.initialColor = initialColor;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int layoutState = AppBarLayout.l0;
        AppBarLayout layout = this.appBarLayout;
        AbstractCollection progressListeners = layout.c0;
        ArrayList liftListeners = layout.b0;
        // The animator must produce Float values, because any other type fails this cast with a
        // ClassCastException.
        float progress = (Float) animator.getAnimatedValue();
        // Blend towards the target color by the animated fraction
        int color = MaterialColors.f(progress, layout.g0, targetColors.getDefaultColor());
        // A single-colour list, so the drawable shows this colour in every state.
        ColorStateList colors = ColorStateList.valueOf(color);
        MaterialShapeDrawable drawable = this.background;
        drawable.t(colors);
        if (layout.h0 != null) {
            Integer currentColor = layout.i0;
            // equals compares the boxed values, and a null current colour skips the tint.
            if (currentColor != null && currentColor.equals(initialColor)) {
                layout.h0.setTint(color);
            }
        }
        if (!liftListeners.isEmpty()) {
            int size = liftListeners.size();
            int i = 0;
            // The size is read once before the loop, so a listener added to the list during a
            // callback is not visited in this frame.
            while (i < size) {
                Object item = liftListeners.get(i);
                i++;
                AppBarLayout.LiftOnScrollListener listener = (AppBarLayout.LiftOnScrollListener) item;
                // This check does not depend on the listener, so in a given frame either every
                // lift listener's a() runs or none does.
                if (drawable.I.c != null) {
                    listener.a();
                }
            }
        }
        if (!progressListeners.isEmpty()) {
            // The raw collection is cast so each element can be read as a progress listener; a
            // different element type would fail at this point.
            for (AppBarLayout.LiftOnScrollProgressListener listener : (AbstractCollection<AppBarLayout.LiftOnScrollProgressListener>) progressListeners) {
                listener.a(progress);
            }
        }
    }
}
