/*
 * A Lottie listener for composition load failures that splits errors by type. Network and I/O
 * connection errors are only logged. Any other error goes to
 * MultiPurposeHandler.throwIllegalStateWithCause.
 */
package unnamed;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.utils.Logger;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class LottieErrorListener implements LottieListener {
    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Object result) {
        // The listener must only be given Throwable results; anything else fails this cast.
        Throwable error = (Throwable) result;
        // Network failures are only logged; anything else is a parse failure
        if ((error instanceof SocketException) || (error instanceof ClosedChannelException) || (error instanceof InterruptedIOException) || (error instanceof ProtocolException) || (error instanceof SSLException) || (error instanceof UnknownHostException) || (error instanceof UnknownServiceException)) {
            Logger.c("Unable to load composition.", error);
        } else {
            MultiPurposeHandler.throwIllegalStateWithCause("Unable to parse composition", error);
        }
    }
}
