/*
 * Hosts the in-app overlay. It reads "dialog_type" from the launching intent and adds either
 * MultiVideoFragment ("list") or SingleVideoFragment ("fullsc") into overlayFrame, passing the
 * JSON string under the key that fragment reads. A missing or unknown type closes the activity.
 */
package com.tv.casttv.inapp

import android.os.Bundle
import com.base.ui.BasicAppCompatActivity
import com.tv.casttv.databinding.ActivityTranslucentBinding

class TranslucentActivity : BasicAppCompatActivity<ActivityTranslucentBinding>() {
    override fun inflateBinding(): ActivityTranslucentBinding {
        return ActivityTranslucentBinding.inflate(layoutInflater, null, false)
    }

    override fun setupViews() {
        when (intent.getStringExtra("dialog_type")) {
            "list" -> {
                val array = intent.getStringExtra("dialog_array")
                // A null or empty array finishes the activity without adding a fragment. The
                // return leaves setupViews at once.
                if (array == null || array.isEmpty()) return finish()

                val transaction = supportFragmentManager.beginTransaction()
                val fragment = MultiVideoFragment().apply {
                    arguments = Bundle().apply { putString("dialog_array", array) }
                }
                // commit schedules the add rather than running it immediately. The tag matches the
                // fragment's class name.
                transaction.add(binding.overlayFrame.id, fragment, "MultiVideoFragment").commit()
            }
            "fullsc" -> {
                val dialog = intent.getStringExtra("dialog")
                if (dialog == null || dialog.isEmpty()) return finish()
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = SingleVideoFragment().apply {
                    arguments = Bundle().apply { putString("dialog", dialog) }
                }
                transaction.add(binding.overlayFrame.id, fragment, "SingleVideoFragment")
                    .commit()
            }
            else -> {
                // A missing or unrecognised type closes the activity straight away.
                finish()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Finishing in onStop means the overlay does not wait in the background once it is no
        // longer visible; showing it again needs a new launch.
        finish()
    }
}
