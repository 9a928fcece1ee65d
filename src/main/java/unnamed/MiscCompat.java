/*
 * Static calls into ad-services and picture-in-picture platform classes; noOp does nothing, and
 * two others discard what they build or read.
 */
package unnamed;

import android.adservices.adselection.AdSelectionFromOutcomesConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.app.PictureInPictureUiState;

public abstract class MiscCompat {
    public static void noOp() {
    }

    public static void createAdSelectionConfigBuilder() {
        new AdSelectionFromOutcomesConfig.Builder();
    }

    public static ReportImpressionRequest createReportImpressionRequest() {
        // The only result returned here, built from the long value 0L.
        return new ReportImpressionRequest(0L);
    }

    public static void checkPipTransition(PictureInPictureUiState pictureInPictureUiState) {
        pictureInPictureUiState.isTransitioningToPip();
    }
}
