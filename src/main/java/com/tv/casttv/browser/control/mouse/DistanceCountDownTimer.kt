package com.tv.casttv.browser.control.mouse

import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.widget.FrameLayout
import com.tv.casttv.browser.FragmentsManager
import com.tv.casttv.browser.toIntPx
import kotlin.math.roundToInt

/**
 * Runs for 10 s with a tick every 40 ms. Each tick moves the cursor one step toward
 * pendingKeyEvent, and the step speeds up the longer it runs.
 */
class DistanceCountDownTimer(private val mouseManager: MouseManager) :
    CountDownTimer(10000, 40) {

    var pendingKeyEvent: KeyEvent? = null

    override fun onTick(millisUntilFinished: Long) {
        Log.d("DistanceCountDownTimer", "onTick $millisUntilFinished")
        mouseManager.apply {
            if (currentSpeed < maxDistance) {
                // Ramp by elapsed time: for about the first 120 ms each tick uses minStep, then
                // adds 1.5, then 2, then 3 per tick. Shared range ends go to the first match.
                // Growth stops at maxDistance, but one last increment can exceed it.
                currentSpeed = when (millisUntilFinished) {
                    in 9880..10000 -> minStep
                    in 9760..9880 -> currentSpeed + 1.5f
                    in 9480..9760 -> currentSpeed + 2f
                    in 0..9480 -> currentSpeed + 3f
                    else -> currentSpeed
                }
            }
            pendingKeyEvent?.let {
                val (deltaX, deltaY) = context.run {
                    when (it.keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> Pair(
                            0f - currentSpeed,
                            0f
                        )
                        KeyEvent.KEYCODE_DPAD_RIGHT -> Pair(
                            currentSpeed + 0f,
                            0f
                        )
                        KeyEvent.KEYCODE_DPAD_UP -> Pair(0f, 0f - currentSpeed)
                        KeyEvent.KEYCODE_DPAD_DOWN -> Pair(0f, currentSpeed)
                        else -> Pair(0f, 0f)
                    }.let { pair ->
                        Pair(
                            toIntPx(pair.first),
                            toIntPx(pair.second)
                        )
                    }
                }
                Log.d(
                    "MouseManager",
                    "onMouseMoved deltaX: $deltaX deltaY: $deltaY keyEvent $it"
                )
                // Moving past the left edge pins the cursor at 1, though a cursor already at 0
                // stays at 0. The right side is capped at maxX by minOf.
                if (cursorX + deltaX <= 0) {
                    if (cursorX != 0f) {
                        cursorX = 1f
                    }
                } else {
                    val maxMovementX = minOf(cursorX + deltaX, maxX)
                    if (maxMovementX > maxX) {
                        cursorX = if (cursorX > maxX) 1f else maxX
                    } else
                        cursorX = maxMovementX
                }
                if (cursorY + deltaY <= 0) {
                    if (cursorY != 0f) {
                        cursorY = 1f
                    }
                } else {
                    var maxMovementY = minOf(cursorY + deltaY, maxY)

                    if (maxMovementY > maxY) {
                        cursorY = if (cursorY > maxY) 1f else maxY
                    } else
                        cursorY = maxMovementY
                }
                // Only up and left moves send a hover event, one on every fifth tick as
                // moveCounter cycles 0 to 4.
                if (it.keyCode == KeyEvent.KEYCODE_DPAD_UP || it.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (moveCounter < 4) moveCounter++
                    else {
                        moveCounter = 0
                        createMotionEvent(it).let { event ->
                            FragmentsManager.webView.dispatchGenericMotionEvent(event)
                            event.recycle()
                        }
                    }
                }
                // The view is repositioned only while edgeCounter is 0. Otherwise each downward
                // tick counts it up to 4, and then it goes back to 0.
                if (edgeCounter == 0) {
                    FrameLayout.LayoutParams(cursorWidth, cursorHeight, Gravity.START).apply {
                        marginStart = cursorX.roundToInt()
                        topMargin = cursorY.roundToInt()
                        cursorView.layoutParams = this
                    }
                } else if (cursorY.roundToInt() > maxY) {
                    edgeCounter = 1
                } else if (deltaY > 0) {
                    if (edgeCounter < 4) edgeCounter++
                    else edgeCounter = 0
                }
                // When an up or down press no longer changes cursorY, the cursor is held at a
                // vertical limit, so the key scrolls the page instead.
                if (cursorY == lastCursorY && (it.keyCode == KeyEvent.KEYCODE_DPAD_UP || it.keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
                    dispatchScrollEvent(
                        deltaX,
                        deltaY,
                        FragmentsManager.webView,
                        it,
                        false
                    )
                }
                lastCursorY = cursorY

            }
        }
    }

    /**
     * Resets the speed and clears the key, so the next press starts slow again.
     */
    override fun onFinish() {
        Log.d("DistanceCountDownTimer", "onFinish")
        mouseManager.apply {
            currentSpeed = minStep
            isMoving = false
            pendingKeyEvent = null
        }
    }
}
