/*
 * Handles clicks for three kinds on the play feedback screen, and each kind first tracks an event
 * whose name ends with tag. Help opens HelpMainActivity, close finishes the host activity, and the
 * action click reacts according to tag.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.base.dot.DotManager
import com.cytetor.lead.activity.HelpMainActivity
import com.tv.casttv.databinding.ActivityPlayFeedbackBinding
import com.tv.casttv.ui.activity.MainActivity
import com.tv.casttv.ui.activity.PlayFeedbackActivity
import com.tv.casttv.ui.fragment.PlayFeedbackFragment

class PlayFeedbackClickListener(
    private val tag: String?,
    private val fragment: PlayFeedbackFragment,
    private val kind: Byte
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind.toInt()) {

            0 -> {
                // A null tag gives an event name ending in "null" through string templating.
                DotManager.instance.trackEvent("show_play_feedback_help_$tag")
                fragment.startActivity(Intent(fragment.requireContext(), HelpMainActivity::class.java))
            }

            1 -> {
                DotManager.instance.trackEvent("show_play_feedback_close_$tag")
                fragment.requireActivity().finish()
            }

            else -> {
                DotManager.instance.trackEvent("show_play_feedback_action_$tag")
                val activity = fragment.requireActivity()
                // Only the play_break and decoder_error tags lead to navigation; any other tag
                // just records the event.
                if (tag == "play_break") {
                    if (activity is PlayFeedbackActivity) {
                        // Drop the feedback fragment currently shown by the activity
                        val current = activity.fragment
                        // The field is cleared after removal, so a later click finds null and
                        // skips the transaction.
                        if (current != null) {
                            val transaction = activity.supportFragmentManager.beginTransaction()
                            transaction.remove(current)
                            transaction.commit()
                            activity.fragment = null
                        }
                        (activity.binding as ActivityPlayFeedbackBinding).drawer.open()
                        (activity.binding as ActivityPlayFeedbackBinding).backIcon.requestFocus()
                    }
                } else if (tag == "decoder_error") {
                    // Opens MainActivity with the arguments 3 and 4, then finishes this feedback
                    // screen.
                    MainActivity.start(fragment.requireContext(), 3, 4)
                    activity.finish()
                }
            }

        }
    }
}
