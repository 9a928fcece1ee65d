/*
 * Creates a new platform Notification.ProgressStyle through one static factory.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationStyles {
    public static Notification.ProgressStyle newProgressStyle() {
        return new Notification.ProgressStyle();
    }
}
