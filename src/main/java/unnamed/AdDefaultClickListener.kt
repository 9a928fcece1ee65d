package unnamed

import android.content.ComponentName
import android.content.Intent
import android.view.View
import com.tv.common.activity.AdDefaultActivity

/**
 * Clicks on the default ad page: kind 0 (the control bar) opens the purchase page; every kind
 * then closes the ad page, the only way out since Back is swallowed there.
 */
class AdDefaultClickListener(private val activity: AdDefaultActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            activity.startActivity(
                Intent().setComponent(ComponentName(activity, "com.tv.casttv.ui.activity.MainActivity"))
                    .putExtra("to_params_frag", 3)
            )
        }
        activity.finish()
    }
}
