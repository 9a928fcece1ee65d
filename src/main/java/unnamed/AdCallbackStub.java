/*
 * Ad completion callback that branches on a type byte set at construction. On completion, type 0
 * copies the base activity's static back-pressed value into a local and every other type copies
 * the web view client's default flag. Neither branch calls anything further.
 */
package unnamed;

import com.renrilin.receiver.protocol.activity.BaseActivity;
import com.renrilin.receiver.protocol.activity.CastMediaShellActivity;
import com.tv.common.ad.IAdCallback;

public final class AdCallbackStub implements IAdCallback {
    public final byte type;

    public AdCallbackStub(byte b) {
        this.type = b;
    }

    @Override // com.tv.common.ad.IAdCallback
    public final void onComplete() {
        switch (this.type) {
            case 0:
                Boolean backPressed = BaseActivity.backPressed;
                return;
            default:
                int token = CastMediaShellActivity.MyWebViewClient.DEFAULT_FLAG;
                return;
        }
    }
}
