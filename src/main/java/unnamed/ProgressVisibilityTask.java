/*
 * Runnable that toggles a ContentLoadingProgressBar. Action 0 hides the bar and any other action
 * shows it.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressVisibilityTask implements Runnable {

    public final byte action;

    public final ContentLoadingProgressBar progressBar;

    public ProgressVisibilityTask(ContentLoadingProgressBar progressBar, byte action) {
        this.action = action;
        this.progressBar = progressBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                int ignoredHide = ContentLoadingProgressBar.J;
                // 8 is View.GONE, so the bar also stops taking layout space instead of only
                // turning invisible.
                this.progressBar.setVisibility(8);
                break;
            default:
                ContentLoadingProgressBar bar = this.progressBar;
                int ignoredShow = ContentLoadingProgressBar.J;
                System.currentTimeMillis();
                // 0 is View.VISIBLE; this branch runs for every action other than 0, negative
                // bytes included.
                bar.setVisibility(0);
                break;
        }
    }
}
