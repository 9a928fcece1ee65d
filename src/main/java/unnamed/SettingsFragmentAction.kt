/*
 * Handles one SettingsItem from the list it is given and keeps the fragment's recycler view
 * scrolled a few rows ahead of that item in the direction of travel. The IntRef is state shared
 * across calls: each call compares the item's index with the one stored there and then overwrites
 * it. After scrolling, a type 4 item fills the premium row from Config.vip, the stored product id
 * and the trial state. Any other item is handed to the fragment's bindItem.
 */
package unnamed

import android.view.View
import com.base.Config
import com.base.util.SpHelper
import com.tv.casttv.R
import com.tv.casttv.bean.SettingsItem
import com.tv.casttv.databinding.FragmentSettings2Binding
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.ui.fragment.SettingsFragment2
import com.tv.common.ad.AdManager
import com.tv.common.util.TrialAdHelper
import kotlin.jvm.internal.Ref

/**
 * One function type for several callbacks; kind picks the branch, and first, second and third are
 * cast to that branch's types, so a mismatched kind fails with ClassCastException. (A navigation
 * library lambda merged in as kind 0 reached library internals only and is left out.)
 */
public final class SettingsFragmentAction(
    public val first: Any?,
    public val second: Any?,
    public val third: Any?,
    public val kind: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind.toInt()) {
            else -> {
                val list = first as List<SettingsItem>
                val ref = second as Ref.IntRef
                val fragment = third as SettingsFragment2
                val item = p1 as SettingsItem
                // indexOf gives -1 for an item not in the list, and that -1 is then saved as the
                // previous index.
                val index = list.indexOf(item)
                // When moving down, this keeps four rows visible below the item. With 20 items, a
                // previous index of 5 and an index of 6, the check 6 < 16 passes, so it scrolls to
                // 10; at index 16 or more it does not scroll.
                if (index > ref.element && index < list.size - 4) {
                    (fragment.binding as FragmentSettings2Binding).tvRecyclerView.smoothScrollToPosition(index + 4)
                }
                // When moving up past the first five rows, a previous index of 8 and an index of 7
                // scroll to 3; indexes 0 to 4 never scroll up.
                if (index in 5..< ref.element) {
                    (fragment.binding as FragmentSettings2Binding).tvRecyclerView.smoothScrollToPosition(index - 4)
                }
                // The next call compares against this saved value to tell the direction.
                ref.element = index
                // Type 4 builds the premium row instead of using the regular binding. The edit
                // field and textView5 are removed, while textView1, imageView1 and switch1 keep
                // their space but hide, and textView2 becomes the action button.
                if (item.type.toInt() == 4) {
                    fragment.inflatedView?.setVisibility(View.GONE)
                    (fragment.binding as FragmentSettings2Binding).backEditText.setVisibility(View.GONE)
                    (fragment.binding as FragmentSettings2Binding).textView5.setVisibility(View.GONE)
                    (fragment.binding as FragmentSettings2Binding).textView1.setVisibility(View.INVISIBLE)
                    (fragment.binding as FragmentSettings2Binding).imageView1.setVisibility(View.INVISIBLE)
                    (fragment.binding as FragmentSettings2Binding).switch1.setVisibility(View.INVISIBLE)
                    (fragment.binding as FragmentSettings2Binding).textView2.setVisibility(View.VISIBLE)
                    (fragment.binding as FragmentSettings2Binding).imageView2.setImageResource(R.drawable.ic_settings_premium)
                    if (Config.vip) {
                        SpHelper.getInstance()
                        // The stored product id picks the plan label and the SettingsClickListener
                        // kind: 0 for yearly, 1 for lifetime and 4 for monthly. An id matching
                        // none of these leaves textView4, textView2 and its listener as they were.
                        when (SpHelper.getInstance().getValue("", "vip_product_id")) {
                            "ys01", "003", "year01" -> {
                                (fragment.binding as FragmentSettings2Binding).textView4.text = fragment.getString(R.string.settings_premium_yearly)
                                (fragment.binding as FragmentSettings2Binding).textView2.text = fragment.getString(R.string.settings_premium_manage)
                                (fragment.binding as FragmentSettings2Binding).textView2.setOnClickListener(
                                    SettingsClickListener(
                                        fragment,
                                        0
                                    )
                                )
                            }

                            "001" -> {
                                (fragment.binding as FragmentSettings2Binding).textView4.text = fragment.getString(R.string.settings_premium_lifetime)
                                (fragment.binding as FragmentSettings2Binding).textView2.text = fragment.getString(R.string.settings_premium_subscribe)
                                (fragment.binding as FragmentSettings2Binding).textView2.setOnClickListener(
                                    SettingsClickListener(
                                        fragment,
                                        1
                                    )
                                )
                            }

                            "ms01", "002", "month01" -> {
                                (fragment.binding as FragmentSettings2Binding).textView4.text = fragment.getString(R.string.settings_premium_monthly)
                                (fragment.binding as FragmentSettings2Binding).textView2.text = fragment.getString(R.string.settings_premium_manage)
                                (fragment.binding as FragmentSettings2Binding).textView2.setOnClickListener(
                                    SettingsClickListener(
                                        fragment,
                                        4
                                    )
                                )
                            }
                        }
                    } else {
                        (fragment.binding as FragmentSettings2Binding).textView4.text = fragment.getString(R.string.settings_premium_free)
                        (fragment.binding as FragmentSettings2Binding).textView2.text = fragment.getString(R.string.settings_premium_upgrade)
                        // The "video_trial" ad is preloaded and textView3 shown only while
                        // checkVipExpired returns false. The cast to MainActivity throws if the
                        // fragment sits in another activity, and requireActivity throws if the
                        // fragment is detached.
                        if (!Config.checkVipExpired()) {
                            TrialAdHelper.getInstance()
                            val manager = AdManager.getInstance()
                            if (manager != null) {
                                // The preload is skipped when no AdManager instance exists; the
                                // trial button later plays it in the main screen's frame.
                                val activity = fragment.requireActivity()
                                manager.loadVideoAd(activity, (activity as MainActivity).binding.contentFrame, "video_trial")
                            }
                            (fragment.binding as FragmentSettings2Binding).textView3.setVisibility(View.VISIBLE)
                        }
                        (fragment.binding as FragmentSettings2Binding).textView2.setOnClickListener(
                            SettingsClickListener(
                                fragment,
                                2
                            )
                        )
                        (fragment.binding as FragmentSettings2Binding).textView3.setOnClickListener(
                            SettingsClickListener(
                                fragment,
                                3
                            )
                        )
                    }
                } else {
                    // Other types go to the fragment's bindItem with an ActionDispatcher of kind 6
                    // built on this item.
                    fragment.bindItem(item, ActionDispatcher(item, fragment, 6))
                }
                Unit
            }
        }
    }
}
