/*
 * Runs on a MainActivity with an Intent and a code, and makes two focus requests on side-menu
 * icons of the activity's binding. First it focuses the icon picked by the stored code. Then it
 * saves a non-empty title_key extra on the activity. Last it focuses the icon picked by the
 * intent's to_params_frag extra. Both picks use the same chain of comparisons, so equal values
 * select the same icon.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.tv.casttv.databinding.ActivityMainBinding;
import com.tv.casttv.ui.activity.MainActivity;

/**
 * Moves focus to the side-menu icon that MainActivity.onNewIntent asks for (its tab follows
 * through MainFocusListener). The optimiser had merged two androidx activity-result lambdas
 * (kinds 0 and 1) into this class; they reached library internals only and are left out.
 */
public final class FocusNavigationTask implements Runnable {
   /**
    * The only constructor sets this to 2, and run's switch has only a default branch, so every
    * kind takes the same path.
    */
   public final byte kind;
   public final int code;
   public final Object target;
   public final Object payload;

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
      default:
         MainActivity activity = (MainActivity)target;
         Intent intent = (Intent)payload;
         ViewBinding binding;
         View focusView;
         // Code 2 maps to iconFourth, 3 and 30 to iconSeventh, 4 to iconSixth, and 5 to
         // iconEighth. Any other value, such as 0 or 1, maps to iconThird.
         if (code != 2) {
            if (code != 3) {
               if (code != 4) {
                  if (code != 5) {
                     if (code != 30) {
                        binding = activity.binding;
                        // getClass throws NullPointerException if the binding is null, before any
                        // view is touched.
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
         // Only a non-null, non-empty title replaces pendingTitle. An absent or empty extra keeps
         // the activity's earlier value.
         if (titleExtra != null && titleExtra.length() > 0) {
            activity.pendingTitle = titleExtra;
         }

         // A missing extra defaults to 1, which falls through to iconThird. An extra of 30 selects
         // iconSeventh, just as 3 does.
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

         // This request comes after the first one, so when code and extra pick different icons,
         // the extra's icon is the last to ask for focus.
         paramsView.requestFocus();
      }

   }
}
