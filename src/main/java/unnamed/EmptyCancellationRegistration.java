/*
 * Registration whose close does nothing, however often it is called.
 */
package unnamed;

import com.melmerel.sdk.resolve.VastCancellationToken;

public final class EmptyCancellationRegistration implements VastCancellationToken.Registration {
    @Override
    public final void close() {
    }
}
