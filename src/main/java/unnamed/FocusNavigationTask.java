package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.view.View;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.viewbinding.ViewBinding;

import com.tv.casttv.databinding.ActivityMainBinding;
import com.tv.casttv.ui.activity.MainActivity;

/**
 * Runs one of three deferred actions chosen by kind. Kinds 0 and 1 come from the registry
 * constructor, and kind 2 from the MainActivity constructor.
 */
public final class FocusNavigationTask implements Runnable {
   public final byte kind;
   public final int code;
   public final Object target;
   public final Object payload;

   /**
    * Always kind 2. code selects which icon receives focus first.
    */
   public FocusNavigationTask(int code, MainActivity activity, Intent intent) {
      this.kind = 2;
      this.code = code;
      this.target = activity;
      this.payload = intent;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      Object payload = this.payload;
      Object target = this.target;
      int code = this.code;
      switch(kind) {
      // A contract that can answer synchronously delivers its value under the request code without
      // launching anything.
      case 0:
         ((ComponentActivity$activityResultRegistry$1)target).a(code, ((ActivityResultContract.SynchronousResult)payload).a);
         break;
      // A failed IntentSender launch is reported as result code 0 (RESULT_CANCELED), with the
      // exception attached as an extra.
      case 1:
         ActivityResultRegistry registry = (ComponentActivity$activityResultRegistry$1)target;
         IntentSender.SendIntentException exception = (IntentSender.SendIntentException)payload;
         registry.b(code, 0, (new Intent()).setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                 .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
         break;
      default:
         MainActivity activity = (MainActivity)target;
         Intent intent = (Intent)payload;
         int flag = MainActivity.defaultFlag;
         ViewBinding binding;
         View focusView;
         // Maps code to an icon: 2 to iconFourth, 3 and 30 to iconSeventh, 4 to iconSixth, 5 to
         // iconEighth, and anything else to iconThird. Each binding.getClass() throws
         // NullPointerException if the binding is unset.
         if (code != 2) {
            if (code != 3) {
               if (code != 4) {
                  if (code != 5) {
                     if (code != 30) {
                        binding = activity.binding;
                        binding.getClass();
                        focusView = ((ActivityMainBinding)binding).iconThird;
                     } else {
                        binding = activity.binding;
                        binding.getClass();
                        focusView = ((ActivityMainBinding)binding).iconSeventh;
                     }
                  } else {
                     binding = activity.binding;
                     binding.getClass();
                     focusView = ((ActivityMainBinding)binding).iconEighth;
                  }
               } else {
                  binding = activity.binding;
                  binding.getClass();
                  focusView = ((ActivityMainBinding)binding).iconSixth;
               }
            } else {
               binding = activity.binding;
               binding.getClass();
               focusView = ((ActivityMainBinding)binding).iconSeventh;
            }
         } else {
            binding = activity.binding;
            binding.getClass();
            focusView = ((ActivityMainBinding)binding).iconFourth;
         }

         focusView.requestFocus();
         String titleExtra = intent.getStringExtra("title_key");
         // An absent or empty title leaves any earlier pendingTitle in place.
         if (titleExtra != null && titleExtra.length() > 0) {
            activity.pendingTitle = titleExtra;
         }

         // A missing extra defaults to 1, which falls through to iconThird. The mapping is the
         // same as the one for code.
         int fragmentExtra = intent.getIntExtra("to_params_frag", 1);
         View paramsView;
         if (fragmentExtra != 2) {
            if (fragmentExtra != 3) {
               if (fragmentExtra != 4) {
                  if (fragmentExtra != 5) {
                     if (fragmentExtra != 30) {
                        binding = activity.binding;
                        binding.getClass();
                        paramsView = ((ActivityMainBinding)binding).iconThird;
                     } else {
                        binding = activity.binding;
                        binding.getClass();
                        paramsView = ((ActivityMainBinding)binding).iconSeventh;
                     }
                  } else {
                     binding = activity.binding;
                     binding.getClass();
                     paramsView = ((ActivityMainBinding)binding).iconEighth;
                  }
               } else {
                  binding = activity.binding;
                  binding.getClass();
                  paramsView = ((ActivityMainBinding)binding).iconSixth;
               }
            } else {
               binding = activity.binding;
               binding.getClass();
               paramsView = ((ActivityMainBinding)binding).iconSeventh;
            }
         } else {
            binding = activity.binding;
            binding.getClass();
            paramsView = ((ActivityMainBinding)binding).iconFourth;
         }

         // This request runs last, so it decides the final focus when the two views differ.
         paramsView.requestFocus();
      }

   }

   /**
    * Used for kinds 0 and 1. payload must match the kind, or run() throws ClassCastException.
    */
   public FocusNavigationTask(ComponentActivity$activityResultRegistry$1 registry, int code, Object payload, byte kind) {
      this.kind = kind;
      this.target = registry;
      this.code = code;
      this.payload = payload;
   }
}
