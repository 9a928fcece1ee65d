/*
 * Updates a rating prompt in MainActivity as the RatingBar changes. The label and button text
 * follow the chosen score, and every change stores TRUE under score_show_flag in SpHelper.
 */
package unnamed;

import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.util.SpHelper;
import com.tv.casttv.R;
import com.tv.casttv.ui.activity.MainActivity;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final MainActivity activity;
    public final Button button;
    public final TextView label;

    public RatingChangeListener(Button button, TextView textView, MainActivity mainActivity) {
        this.button = button;
        this.label = textView;
        this.activity = mainActivity;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Button button = this.button;
        // The button is enabled up front and disabled again only in the zero-rating branch.
        button.setEnabled(true);
        SpHelper.getInstance().putValue(Boolean.TRUE, "score_show_flag");
        TextView textView = this.label;
        MainActivity mainActivity = this.activity;
        // A rating above 0 and below 4, for example 3.5, gets the low-rating text and the feedback
        // button. A rating of 4.0 or more gets the high-rating text and the store button. A rating
        // of 0 or less falls to the neutral text, and the button is disabled.
        if (rating > 0.0f && rating < 4.0f) {
            textView.setText(mainActivity.getString(R.string.rating_low));
            button.setText(mainActivity.getString(R.string.rating_button_feedback));
        } else if (rating >= 4.0f) {
            textView.setText(mainActivity.getString(R.string.rating_high));
            button.setText(mainActivity.getString(R.string.rating_button_store));
        } else {
            textView.setText(mainActivity.getString(R.string.rating_title));
            button.setText(mainActivity.getString(R.string.rating_button_none));
            button.setEnabled(false);
        }
    }
}
