/*
 * Click handler for a rating dialog's button that logs the star value and routes by it. Ratings
 * above 0 and below 4 close the dialog and set up navigation. Ratings of 4 or more open the app's
 * store page and exit the activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import com.base.dot.DotManager;
import com.base.log.CouldLog;
import com.tv.casttv.ui.activity.MainActivity;

import kotlin.math.MathKt;

public final class RatingFeedbackListener implements View.OnClickListener {
    public final Dialog dialog;
    public final RatingBar ratingBar;
    public final MainActivity activity;

    public RatingFeedbackListener(RatingBar ratingBar, Dialog dialog, MainActivity mainActivity) {
        this.ratingBar = ratingBar;
        this.dialog = dialog;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        float rating = this.ratingBar.getRating();
        DotManager dotManager = DotManager.INSTANCE;
        // The rating is scaled by ten and rounded, so 3.5 logs rating_score_35 and 0 logs
        // rating_score_0.
        dotManager.trackEvent("rating_score_" + MathKt.roundToInt(rating * 10.0f));
        if (rating > 0.0f && rating < 4.0f) {
            dotManager.trackEvent("rating_feedback_click");
            this.dialog.cancel();
            this.activity.setupNavigation();
            return;
        }
        // A zero rating matches neither range and returns here, leaving the dialog open.
        if (!(rating >= 4.0f)) {
            return;
        }
        dotManager.trackEvent("rating_gp_click");
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=".concat("com.tv.casttv")));
            intent.setPackage("com.android.vending");
            // A failed launch, such as when no store app is installed, is logged, and the exit
            // below still runs.
            this.activity.startActivity(intent);
        } catch (Exception e) {
            CouldLog.INSTANCE.logException(e);
        }
        this.activity.exit();
    }
}
