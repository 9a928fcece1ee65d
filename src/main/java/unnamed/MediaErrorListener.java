/*
 * MediaPlayer error handler for two player wrappers, chosen by kind. Kind 0 stops an
 * AndroidMediaPlayerAdapter's progress updates and reports a mapped error code with a message
 * built from what and extra. Any other kind logs the error for an ImaAdPlayerAdapter and passes it
 * to each registered IMA callback. Both branches return true, so MediaPlayer treats the error as
 * handled and does not go on to call its completion listener.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.melmerel.sdk.player.AndroidMediaPlayerAdapter;
import com.tv.common.video.ImaAdPlayerAdapter;

import java.util.ArrayList;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
   // selects which of the bodies below runs
   public final byte kind;
   public final Object target;

   public MediaErrorListener(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean onError(MediaPlayer player, int what, int extra) {
      byte kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0:
         AndroidMediaPlayerAdapter playerAdapter = (AndroidMediaPlayerAdapter)target;
         // Progress updates are removed first, so no progress is posted after the error.
         playerAdapter.mainHandler.removeCallbacks(playerAdapter.progressUpdater);
         int errorCode;
         // The mapping uses extra: -110 (MEDIA_ERROR_TIMED_OUT) gives 402, -1004 (MEDIA_ERROR_IO)
         // gives 401, and every other value, including -1010 and -1007, gives 405.
         if(extra == -110) {
            errorCode = 402;
         } else if(extra != -1010 && extra != -1007 && extra == -1004) {
            errorCode = 401;
         } else {
            errorCode = 405;
         }

         playerAdapter.reportError(errorCode, null, StringConcat.concatInterleaved(what, "MediaPlayer error ", extra, "/", ""));
         return true;
      default:
         ImaAdPlayerAdapter imaAdapter = (ImaAdPlayerAdapter)target;
         Log.i("VideoAD.ImaAdPlayerAdapter", "notifyImaSdkAboutAdError");
         // Only what is checked here: -1010 (unsupported) and -110 (timed out) get an error log
         // line, and any other value gets only the info line above.
         if(what != -1010) {
            if(what == -110) {
               Log.e("VideoAD.ImaAdPlayerAdapter", "notifyImaSdkAboutAdError: MEDIA_ERROR_TIMED_OUT");
            }
         } else {
            Log.e("VideoAD.ImaAdPlayerAdapter", "notifyImaSdkAboutAdError: MEDIA_ERROR_UNSUPPORTED");
         }

         // The list size is read once, so callbacks added while notification is running are not
         // reached.
         ArrayList callbacks = imaAdapter.callbacks;
         int size = callbacks.size();
         int index = 0;

         while(index < size) {
            Object callback = callbacks.get(index);
            ++index;
            ((VideoAdPlayer.VideoAdPlayerCallback)callback).onError(imaAdapter.mediaInfo);
         }

         return true;
      }
   }
}
