/*
 * Runnable that performs one view action chosen by its byte: request a layout, request focus and
 * then show the soft keyboard, or show the soft keyboard directly.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;


public final class ViewActionRunnable implements Runnable {
    public final byte action;
    public final View view;

    public ViewActionRunnable(View view, byte action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0: {
                this.view.requestLayout();
                break;
            }
            case 1: {
                this.view.requestFocus();
                // Showing the keyboard is posted as action 3 so it runs on a later pass of the
                // view's message queue, after the focus request has been handled.
                this.view.post(new ViewActionRunnable(this.view, ((byte)3)));
                break;
            }
            // Looks up the input method service by name and casts it; action 3 and any other value
            // get the service by class and pass flag 1 instead of 0.
            case 2: {
                ((InputMethodManager)this.view.getContext().getSystemService("input_method")).showSoftInput(this.view, 0);
                break;
            }
            default: {
                this.view.getContext().getSystemService(InputMethodManager.class).showSoftInput(this.view, 1);
            }
        }
    }
}
