/*
 * Applies focus styling to views, with kind choosing the target. Kind 0 styles a home native ad
 * card and forwards the focus flag to the ad's binder callback. Any other kind marks an image and
 * a title as selected in step with focus. The first and second objects are cast according to kind,
 * so they must match the kind passed in.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.casttv.R;
import com.tv.common.databinding.AdHomeRightBinding;
import com.tv.common.native_.HomeNativeAD;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final byte kind;
    public final Object first;
    public final Object second;

    public FocusHighlightListener(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        if (this.kind != 0) {
            ImageView imageSelect = (ImageView) this.first;
            TextView title = (TextView) this.second;
            imageSelect.setSelected(hasFocus);
            title.setSelected(hasFocus);
            return;
        }
        HomeNativeAD nativeAd = (HomeNativeAD) this.first;
        AdHomeRightBinding binding = (AdHomeRightBinding) this.second;
        TextView tvAction = binding.tvAction;
        kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> adFocusCallback = nativeAd.getAdBinder();
        // The ad's callback is optional; when it is absent, only the styling changes.
        if (adFocusCallback != null) {
            adFocusCallback.invoke(hasFocus);
        }
        View focusBg = binding.focusBg;
        // On gaining focus the card gets the focused background and a fixed action text color. On
        // losing focus the background is cleared and the text is set to -1, which is opaque white
        // as an ARGB int.
        if (hasFocus) {
            focusBg.setBackground(v.getContext().getDrawable(R.drawable.bg_home_item_focused));
            tvAction.setTextColor(Color.parseColor("#192937"));
            return;
        }
        focusBg.setBackground(null);
        tvAction.setTextColor(-1);
    }
}
