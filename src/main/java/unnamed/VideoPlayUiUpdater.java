/*
 * Runnable that drives the player controls of a VideoPlayActivity, sharing the activity's binding,
 * lastInteractionTime, controlsShown and seeking fields. Kind 0 shows the controls group and moves
 * focus to the next button, and kind 1 hides it. Any other kind is a tick: after 8 seconds without
 * interaction it clears controlsShown and hands a new kind 1 updater to runOnUiThread. Unless a
 * seek is in progress, the tick also refreshes the play state, the position text, the progress bar
 * and a quality label.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.base.util.time.TimeUtil;
import com.tv.casttv.databinding.ActivityVideoPlayBinding;
import com.tv.casttv.ui.activity.VideoPlayActivity;

public final class VideoPlayUiUpdater implements Runnable {
   // selects which of the bodies below runs
   public final byte kind;
   public final VideoPlayActivity activity;

   public VideoPlayUiUpdater(VideoPlayActivity activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      VideoPlayActivity activity = this.activity;
      switch(kind) {
      case 0:
         boolean adFreeShow = VideoPlayActivity.adFree;
         ViewBinding showBinding = activity.binding;
         // getClass is a null check: a null binding throws NullPointerException here before any
         // view is touched.
         showBinding.getClass();
         // Visibility is set only when the controls are not already visible.
         if(((ActivityVideoPlayBinding)showBinding).controlsGroup.getVisibility() != View.VISIBLE) {
            ViewBinding visibleBinding = activity.binding;
            visibleBinding.getClass();
            ((ActivityVideoPlayBinding)visibleBinding).controlsGroup.setVisibility(View.VISIBLE);
         }

         // Focus is requested on every run, including when the controls were already showing.
         ViewBinding focusBinding = activity.binding;
         focusBinding.getClass();
         ((ActivityVideoPlayBinding)focusBinding).nextButton.requestFocus();
         return;
      case 1:
         boolean adFreeHide = VideoPlayActivity.adFree;
         ViewBinding hideBinding = activity.binding;
         hideBinding.getClass();
         // Already-hidden controls are left as they are.
         if(((ActivityVideoPlayBinding)hideBinding).controlsGroup.getVisibility() == View.VISIBLE) {
            ViewBinding goneBinding = activity.binding;
            goneBinding.getClass();
            ((ActivityVideoPlayBinding)goneBinding).controlsGroup.setVisibility(View.GONE);
            return;
         }
         break;
      default:
         boolean adFreeTick = VideoPlayActivity.adFree;
         // Example: last interaction at 1000 ms and now 9500 ms gives 8500 ms idle, which is at
         // least 8000, so the controls hide.
         long idleTime = System.currentTimeMillis() - activity.lastInteractionTime;
         if(idleTime >= 8000L) {
            // controlsShown is cleared at once, while the hide itself runs later through
            // runOnUiThread.
            activity.controlsShown = false;
            // Once the controls are gone, the kind 1 updater changes nothing, so repeated ticks
            // past the timeout have no further effect.
            activity.runOnUiThread(new VideoPlayUiUpdater(activity, (byte) 1));
         }

         // While seeking is set, the play state, time text, progress and quality label are all
         // left unchanged.
         if(!activity.seeking) {
            activity.updatePlayState();
            ViewBinding timeTextBinding = activity.binding;
            timeTextBinding.getClass();
            TextView timeText = ((ActivityVideoPlayBinding)timeTextBinding).durationText;
            ViewBinding positionBinding = activity.binding;
            positionBinding.getClass();
            // The formatted current position is written into durationText.
            String formattedPosition = TimeUtil.formatTime(((ActivityVideoPlayBinding)positionBinding).playerView.getCurrentPosition());
            timeText.setText((CharSequence)formattedPosition);
            ViewBinding progressBinding = activity.binding;
            progressBinding.getClass();
            ProgressBar progressBar = ((ActivityVideoPlayBinding)progressBinding).progressSeekBar;
            ViewBinding progressPositionBinding = activity.binding;
            progressPositionBinding.getClass();
            // The long position is narrowed to int for setProgress, so values above
            // Integer.MAX_VALUE wrap.
            int progress = (int)((ActivityVideoPlayBinding)progressPositionBinding).playerView.getCurrentPosition();
            progressBar.setProgress(progress);
            ViewBinding widthBinding = activity.binding;
            widthBinding.getClass();
            int width = ((ActivityVideoPlayBinding)widthBinding).playerView.getVideoWidth();
            ViewBinding heightBinding = activity.binding;
            heightBinding.getClass();
            int height = ((ActivityVideoPlayBinding)heightBinding).playerView.getVideoHeight();
            // A zero or negative width or height leaves the previous quality label in place.
            if(width > 0 && height > 0) {
               // the quality label follows the shorter side of the video
               if(height < width) {
                  width = height;
               }

               // Example on the shorter side: 1920x1080 and 1080x1920 both give 1080p, 3840x2160
               // gives 4K, 1280x720 gives 720p, and anything under 360 gives 240p.
               String qualityLabel;
               if(width >= 4320) {
                  qualityLabel = "8K";
               } else if(width >= 2160) {
                  qualityLabel = "4K";
               } else if(width >= 1440) {
                  qualityLabel = "2K";
               } else if(width >= 1080) {
                  qualityLabel = "1080p";
               } else if(width >= 720) {
                  qualityLabel = "720p";
               } else if(width >= 480) {
                  qualityLabel = "480p";
               } else if(width >= 360) {
                  qualityLabel = "360p";
               } else {
                  qualityLabel = "240p";
               }

               ViewBinding qualityBinding = activity.binding;
               qualityBinding.getClass();
               // The quality label is written into currentTimeText.
               TextView qualityText = ((ActivityVideoPlayBinding)qualityBinding).currentTimeText;
               qualityText.setText((CharSequence)qualityLabel);
            }
         }
      }

   }
}
