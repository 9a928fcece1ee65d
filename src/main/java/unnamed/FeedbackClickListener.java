/*
 * Turns a click on a feedback topic into navigation. It records the topic's position as the
 * fragment's focus index and packs the topic id and title into a Bundle. It then opens the
 * second-step list when the topic has questions, or the detail screen directly when it has none.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.tv.casttv.R;
import com.tv.casttv.bean.FeedbackInfo;
import com.tv.casttv.ui.fragment.FeedbackFirstFragment;

import java.util.ArrayList;


/**
 * Kind 0 navigates from the first feedback step. (The library overflow-menu role this class also
 * had is left out: nothing in the app builds it.)
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final Object owner;
    /**
     * Topic position, used both as the focus index and as the "id" argument.
     */
    public final int value;
    public final Object settings;
    /**
     * The only constructor sets 0, so the default branch does nothing for instances built here.
     */
    public final byte kind;

    public FeedbackClickListener(FeedbackFirstFragment feedbackFirstFragment, int i, FeedbackInfo feedbackInfo) {
        this.kind = (byte) 0;
        this.owner = feedbackFirstFragment;
        this.value = i;
        this.settings = feedbackInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b2 = this.kind;
        Object obj = this.settings;
        Object obj2 = this.owner;
        int i = 0;
        switch (b2) {
            case 0:
                FeedbackFirstFragment feedbackFirstFragment = (FeedbackFirstFragment) obj2;
                FeedbackInfo feedbackInfo = (FeedbackInfo) obj;
                int i2 = this.value;
                feedbackFirstFragment.setFocusIndex(i2);
                Bundle bundle = new Bundle();
                bundle.putInt("id", i2);
                bundle.putString("title", feedbackInfo.getTitle());
                ArrayList<?> arrayList = feedbackInfo.getQuestions();
                // A null or empty question list skips the list screen and falls through to the
                // detail screen with index 0.
                if (arrayList != null && !arrayList.isEmpty()) {
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    for (Object question : arrayList) {
                        int i3 = i + 1;
                        // A question is either a plain string or a FeedbackInfo with its own toast.
                        String str = question instanceof FeedbackInfo ? ((FeedbackInfo) question).getTitle() : (String) question;
                        String str2 = question instanceof FeedbackInfo ? ((FeedbackInfo) question).getToast() : null;
                        arrayList2.add(str);
                        if (str2 != null) {
                            // Keys use the zero-based position before the increment. For questions
                            // ["A", a FeedbackInfo with toast "T"], the list holds "A" and that
                            // item's title, and the bundle gets "toast1" = "T". Items without a
                            // toast add no key.
                            bundle.putString("toast".concat(String.valueOf(i)), str2);
                        }
                        i = i3;
                    }
                    bundle.putStringArrayList("list", arrayList2);
                    NavHostFragment.findNavController(feedbackFirstFragment).navigate(R.id.feedbackSecondFragment, bundle, null);
                    return;
                }
                bundle.putInt("index", 0);
                NavHostFragment.findNavController(feedbackFirstFragment).navigate(R.id.feedbackSecondDetailFragment, bundle, null);
                return;
            default:
                return;
        }
    }
}
