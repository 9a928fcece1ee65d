/*
 * Turns D-pad left and right presses on a seek bar into the start and end of a tracking gesture,
 * so the change listener sees a key press the way it sees a touch drag. The listener given to
 * setOnSeekBarChangeListener is kept here and also passed to the base class, which still moves the
 * thumb and reports progress.
 */
package com.tv.casttv.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar

class TvSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    private var seekBarListener: SeekBar.OnSeekBarChangeListener? = null
    /**
     * While a key is held, Android repeats key-down events, so onStartTrackingTouch can fire
     * several times before the single onStopTrackingTouch from key-up.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (seekBarListener != null) {
                seekBarListener!!.onStartTrackingTouch(this)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (seekBarListener != null) {
                seekBarListener!!.onStopTrackingTouch(this)
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * The key handlers need their own reference to the listener, so it is stored before the base
     * class gets it.
     */
    override fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener?) {
        seekBarListener = l
        super.setOnSeekBarChangeListener(l)
    }

    interface Listener
}
