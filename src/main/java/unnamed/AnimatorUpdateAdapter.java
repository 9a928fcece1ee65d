/*
 * One animator update listener whose kind byte picks among three unrelated update actions. The
 * constructor stores a target and an optional extra object. onAnimationUpdate casts them to the
 * types that kind requires. A wrong pairing of kind and objects fails with a ClassCastException on
 * the first animation frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.BaseProgressIndicatorSpec;
import com.google.android.material.progressindicator.DeterminateDrawable;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Second object, needed only by kinds 0 and 1: a MaterialShapeDrawable for kind 0, a
     * BaseProgressIndicatorSpec for kind 1.
     */
    public final Object extra;
    /**
     * 0 selects the AppBarLayout branch, 1 the DeterminateDrawable branch, and any other value the
     * ViewPropertyAnimatorUpdateListener branch.
     */
    public final byte kind;
    public final Object target;

    public AnimatorUpdateAdapter(Object target, Object extra, byte kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        byte kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                AppBarLayout appBarLayout = (AppBarLayout) target;
                MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) extra;
                // The animator must produce Float values; any other animated value type fails this
                // cast.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                materialShapeDrawable.s(floatValue);
                // The same value is passed to s on the drawable held in h0, but only when that
                // drawable is a MaterialShapeDrawable; other drawables are left as they are.
                Drawable drawable = appBarLayout.h0;
                if (drawable instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) drawable).s(floatValue);
                }
                ArrayList listeners = appBarLayout.b0;
                int size = listeners.size();
                for (int index = 0; index < size; index++) {
                    ((AppBarLayout.LiftOnScrollListener) listeners.get(index)).a();
                }
                // Each listener in c0 receives the value divided by j0, so a value of 4 with j0 of
                // 8 sends 0.5; a j0 of zero gives Infinity or NaN.
                Iterator it = appBarLayout.c0.iterator();
                while (it.hasNext()) {
                    ((AppBarLayout.LiftOnScrollProgressListener) it.next()).a(floatValue / appBarLayout.j0);
                }
                return;
            case 1:
                DeterminateDrawable determinateDrawable = (DeterminateDrawable) target;
                BaseProgressIndicatorSpec baseProgressIndicatorSpec = (BaseProgressIndicatorSpec) extra;
                // The drawable is invalidated only when all three checks pass; otherwise the frame
                // is ignored.
                if (baseProgressIndicatorSpec.b(true) && baseProgressIndicatorSpec.m != 0 && determinateDrawable.isVisible()) {
                    determinateDrawable.invalidateSelf();
                    return;
                }
                return;
            // The animator's value is ignored here; the target is only told that a frame happened.
            default:
                ((ViewPropertyAnimatorUpdateListener) target).a();
                return;
        }
    }
}
