/*
 * Consumer that forwards one kind of host event to a fragment manager, chosen by the type byte:
 * configuration changes, memory levels, multi-window changes or picture-in-picture changes. Every
 * case acts only when the manager's Q() returns true and passes false as the trailing argument;
 * otherwise the event is dropped. The object passed in must match the type its case casts to, or
 * accept throws a ClassCastException.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentCallbackConsumer implements Consumer {
    public final byte type;
    public final FragmentManager manager;

    @Override // androidx.core.util.Consumer
    public final void accept(final Object obj) {
        switch (this.type) {
            case 0:
                Configuration configuration = (Configuration) obj;
                FragmentManager fragmentManager = this.manager;
                if (fragmentManager.Q()) {
                    fragmentManager.k(configuration, false);
                    return;
                }
                return;
            case 1:
                Integer num = (Integer) obj;
                FragmentManager fragmentManager2 = this.manager;
                // Only level 80 is forwarded, so 60 or 40 is ignored. Because Q() is checked
                // first, a null level throws only when Q() is true.
                if (fragmentManager2.Q() && num.intValue() == 80) {
                    fragmentManager2.o(false);
                    return;
                }
                return;
            case 2:
                MultiWindowModeChangedInfo multiWindowModeChangedInfo = (MultiWindowModeChangedInfo) obj;
                FragmentManager fragmentManager3 = this.manager;
                if (fragmentManager3.Q()) {
                    // The info object's a field is passed on as the mode flag.
                    boolean inMultiWindowMode = multiWindowModeChangedInfo.a;
                    fragmentManager3.p(inMultiWindowMode, false);
                    return;
                }
                return;
            default:
                PictureInPictureModeChangedInfo pictureInPictureModeChangedInfo = (PictureInPictureModeChangedInfo) obj;
                FragmentManager fragmentManager4 = this.manager;
                if (fragmentManager4.Q()) {
                    boolean inPictureInPictureMode = pictureInPictureModeChangedInfo.a;
                    fragmentManager4.u(inPictureInPictureMode, false);
                    return;
                }
                return;
        }
    }

    public FragmentCallbackConsumer(FragmentManager fragmentManager, byte b) {
        this.type = b;
        this.manager = fragmentManager;
    }
}
