/*
 * toString always returns the fixed text 0|0|null|null|null|0, since each null element is appended
 * as the word null.
 */
package com.renrilin.receiver.protocol.n1;

import android.text.TextUtils;

public class SessionBean {

    @Override
    public final String toString () {
        return TextUtils.join("|", new Object[]{
                0, 0,
                null, null, null,
                0L});
    }
}
