/*
 * A VastPlayer that picks a player per media file: VPAID files go to an AndroidVpaidPlayerAdapter
 * rendered in a FrameLayout inserted right after view in its parent, and all other files go to the
 * prefetched fallback player. startPlayback detaches and stops the current player, switches the
 * container, focus listener and activePlayer, then applies the stored mute state and listener
 * before calling load or start. The container and adapter are created on first VPAID use and
 * reused after that. release removes both and restores the view's original focus listener. The
 * mute state and listener are held here so they carry over a switch; every other call goes to
 * whichever player is active.
 */
package com.tv.common.video

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.melmerel.sdk.macro.VastMacroContext
import com.melmerel.sdk.player.AndroidVpaidPlayerAdapter
import com.melmerel.sdk.player.VastMediaSelector
import com.melmerel.sdk.player.VastPlaybackError
import com.melmerel.sdk.player.VastPlayer
import com.melmerel.sdk.vast.VastLinear
import com.melmerel.sdk.vast.VastMediaFile
import unnamed.FocusHandler

class TvVpaidPlayer(
    private val fallbackPlayer: TvPrefetchedVastPlayer,
    private val view: View,
    private val userAgent: String
) : VastPlayer {
    private var listener: VastPlayer.Listener? = null
    private var adapter: AndroidVpaidPlayerAdapter? = null
    @JvmField
    var container: FrameLayout? = null
    private var muted = false
    /**
     * Captured at construction, so release and non-VPAID playback can restore the original listener
     * after FocusHandler replaces it.
     */
    @JvmField
    val focusListener: View.OnFocusChangeListener? =
        view.onFocusChangeListener
    /**
     * Starts as the fallback, so calls made before any load reach the prefetched player.
     */
    private var activePlayer: VastPlayer = fallbackPlayer

    override fun isReady(): Boolean = activePlayer.isReady()

    override fun load(file: VastMediaFile, linear: VastLinear) {
        startPlayback(file, linear, null)
    }

    override fun start(file: VastMediaFile, linear: VastLinear, context: VastMacroContext) {
        startPlayback(file, linear, context)
    }

    fun startPlayback(
        file: VastMediaFile,
        linear: VastLinear,
        context: VastMacroContext?
    ) {
        // The listener is detached before stop, so events the old player raises while stopping do
        // not reach the current listener.
        activePlayer.setListener(null)
        activePlayer.stop()

        if (VastMediaSelector.isVpaidFile(file)) {
            // VPAID 需要在原视图后插入一个容器进行渲染
            val parent = view.parent as? ViewGroup
            // A detached view gives error 901. The old player stays active but stopped, and its
            // listener is not restored.
            if (parent == null) {
                listener?.onError(VastPlaybackError(901, "VPAID 渲染容器已失效", null))
                return
            }
            // Created only when no container exists. A later VPAID file reuses it as it is, even
            // if view has since moved.
            val currentContainer = container ?: FrameLayout(view.context).also { newContainer ->
                val sourceParams = view.layoutParams
                // Copying view's own params type keeps its size and constraints, so the container
                // covers the same area.
                val params = when (sourceParams) {
                    is ConstraintLayout.LayoutParams -> ConstraintLayout.LayoutParams(sourceParams)
                    is FrameLayout.LayoutParams -> FrameLayout.LayoutParams(sourceParams)
                    is ViewGroup.MarginLayoutParams -> ViewGroup.MarginLayoutParams(sourceParams)
                    else -> ViewGroup.LayoutParams(sourceParams)
                }
                newContainer.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                // Index + 1 places the container directly after view, so it is drawn above it
                // within the same parent.
                parent.addView(newContainer, parent.indexOfChild(view) + 1, params)
                // Copying the focus targets lets D-pad navigation leave the container the same way
                // it would leave view.
                newContainer.nextFocusUpId = view.nextFocusUpId
                newContainer.nextFocusDownId = view.nextFocusDownId
                newContainer.nextFocusLeftId = view.nextFocusLeftId
                newContainer.nextFocusRightId = view.nextFocusRightId
                container = newContainer
            }
            currentContainer.visibility = View.VISIBLE
            // Read before the focus listener is swapped and before the container can take focus.
            val shouldRestoreFocus = view.hasFocus()
            view.onFocusChangeListener = FocusHandler(this, 7)
            val nextAdapter = adapter ?: AndroidVpaidPlayerAdapter(currentContainer, userAgent).also {
                adapter = it
            }
            activePlayer = nextAdapter
            if (shouldRestoreFocus) {
                // Focus moves to the container only when view held it; otherwise focus is left
                // where it is.
                currentContainer.isFocusableInTouchMode = true
                currentContainer.requestFocus()
            }
        } else {
            // Non-VPAID files hide any existing container but keep it for reuse, and put back the
            // original focus listener.
            container?.visibility = View.GONE
            view.onFocusChangeListener = focusListener
            activePlayer = fallbackPlayer
        }

        // Reapplied because activePlayer may have just changed and the new player has not seen
        // these values.
        activePlayer.setMuted(muted)
        activePlayer.setListener(listener)
        // A null context means the call came through load, and a non-null one means it came
        // through start.
        if (context == null) {
            activePlayer.load(file, linear)
        } else {
            activePlayer.start(file, linear, context)
        }
    }

    override fun play() = activePlayer.play()

    override fun pause() = activePlayer.pause()

    /**
     * Both players are released whichever one is active. The container is removed from whatever
     * parent it has, so the next VPAID file builds a new container and adapter.
     */
    override fun release() {
        // 恢复原焦点监听并移除 VPAID 容器
        view.onFocusChangeListener = focusListener
        fallbackPlayer.release()
        adapter?.release()
        container?.let { (it.parent as? ViewGroup)?.removeView(it) }
        container = null
        adapter = null
        listener = null
    }

    override fun setMuted(muted: Boolean) {
        // Stored so that a player switched in later starts with the same mute state.
        this.muted = muted
        activePlayer.setMuted(muted)
    }

    override fun setListener(listener: VastPlayer.Listener?) {
        this.listener = listener
        activePlayer.setListener(listener)
    }

    override fun isPlaying(): Boolean = activePlayer.isPlaying()

    override fun isPaused(): Boolean = activePlayer.isPaused()

    override fun isFinished(): Boolean = activePlayer.isFinished()

    override fun stop() = activePlayer.stop()

    override fun resume() = activePlayer.resume()

    override fun isMuted(): Boolean = activePlayer.isMuted()
}
