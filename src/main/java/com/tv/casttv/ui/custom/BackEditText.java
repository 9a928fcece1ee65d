/*
 * Text field that reports a Back key release to a listener before the input method handles the
 * key.
 */
package com.tv.casttv.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class BackEditText extends EditText {
    /**
     * 定义一个回调接口
     */
    public interface BackListener {
        void onBack();
    }

    /**
     * Null by default, in which case Back is handled normally.
     */
    public BackListener backListener;

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context) {
        super(context);
    }


    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Pre-IME dispatch runs before the soft keyboard handles the key, so Back is reported even
        // while the keyboard is open; only ACTION_UP counts, giving one call per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backListener != null) {
                backListener.onBack();
                // Returning false leaves the event unconsumed, so after the listener runs it still
                // goes on to the input method and normal handling.
                return false;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }


    public  void  setBackListener(BackListener listener){
        this.backListener=listener;
    }

}
