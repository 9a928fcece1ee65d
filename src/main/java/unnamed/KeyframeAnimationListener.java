/*
 * Lottie keyframe animation listener that reacts to a value change on one of two kinds of target.
 * Kinds 0 to 2 set field k to true on a TransformKeyframeAnimation. Any other kind recomputes a
 * BaseLayer's visibility flag from the value read through layer.r.l() and asks for a redraw only
 * when the flag changes.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class KeyframeAnimationListener implements BaseKeyframeAnimation.AnimationListener {
   // selects which of the bodies below runs
   public final byte kind;
   public final Object target;

   public KeyframeAnimationListener(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onValueChanged() {
      byte kind = this.kind;
      Object target = this.target;
      // visible starts as true, and only the layer branch can clear it.
      boolean visible = true;
      switch(kind) {
      case 0:
         ((TransformKeyframeAnimation)target).k = true;
         return;
      case 1:
         ((TransformKeyframeAnimation)target).k = true;
         return;
      case 2:
         ((TransformKeyframeAnimation)target).k = true;
         return;
      default:
         BaseLayer layer = (BaseLayer)target;
         // Only a value of exactly 1.0 keeps the layer visible; 0.5 or 0.999 both clear the flag.
         if(layer.r.l() != 1.0F) {
            visible = false;
         }

         // An unchanged flag returns early, so repeated identical values cause no further
         // invalidation.
         if(visible == layer.x) {
            return;
         }

         layer.x = visible;
         // invalidateSelf is called after x is stored, so the redraw sees the new visibility.
         layer.o.invalidateSelf();
      }
   }
}
