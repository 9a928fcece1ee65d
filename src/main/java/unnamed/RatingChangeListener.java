package unnamed;

import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.util.SpHelper;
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
        button.setEnabled(true);
        SpHelper.getInstance().putValue(Boolean.TRUE, "score_show_flag");
        TextView textView = this.label;
        MainActivity mainActivity = this.activity;
        // Any change enables the button and stores score_show_flag. For example, 3.5 gives the
        // first text pair and 4.0 the second. A rating of 0 or below gives the third pair and
        // disables the button again.
        if (rating > 0.0f && rating < 4.0f) {
            textView.setText(mainActivity.getString(2131952387));
            button.setText(mainActivity.getString(2131952018));
        } else if (rating >= 4.0f) {
            textView.setText(mainActivity.getString(2131952388));
            button.setText(mainActivity.getString(2131952371));
        } else {
            textView.setText(mainActivity.getString(2131952386));
            button.setText(mainActivity.getString(2131952370));
            button.setEnabled(false);
        }
    }
}
