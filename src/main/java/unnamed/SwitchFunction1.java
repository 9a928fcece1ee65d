package unnamed;

import com.google.firebase.Firebase;
import com.google.firebase.analytics.AnalyticsKt;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tv.casttv.ui.fragment.HomeFragment;
import com.tv.common.gdpr.GdprHelper;
import com.tv.common.video.MelmeRelAdError;
import com.tv.common.video.MelmeRelAdEvent;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callback chosen by kind: 12 and 13 watch the home VAST ad's events and errors, 23
 * hands the consent outcome to Firebase Analytics (it is the ConsentCallback of the consent
 * request). The optimiser had merged many library lambdas (serializers, navigation, ktor,
 * datastore) into this class; they reached library internals only and are left out.
 */
public final class SwitchFunction1 implements Function1, ConsentCallback {

    public final byte kind;

    public SwitchFunction1(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult(boolean consentGiven) {
        invoke(consentGiven);
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 12:
                MelmeRelAdEvent event = (MelmeRelAdEvent) obj;
                // Event types 6 and 8 clear the shown flag
                int ordinal = event.type.ordinal();
                // Every other event type leaves the flag unchanged.
                if (ordinal != 6) {
                    if (ordinal == 8) {
                        HomeFragment.adShown = false;
                    }
                } else {
                    HomeFragment.adShown = false;
                }
                return Unit.INSTANCE;
            case 13:
                MelmeRelAdError adError = (MelmeRelAdError) obj;
                // Any error clears the flag, whatever its kind.
                HomeFragment.adShown = false;
                return Unit.INSTANCE;
            default:
                // All four consent types get the same status: GRANTED only when canRequestAds() is
                // true, otherwise DENIED.
                FirebaseAnalytics.ConsentStatus consentStatus = GdprHelper.canRequestAds() ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED;
                FirebaseAnalytics.ConsentType consentType = FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE;
                Pair analyticsPair = new Pair(consentType, consentStatus);
                FirebaseAnalytics.ConsentStatus consentStatus2 = GdprHelper.canRequestAds() ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED;
                FirebaseAnalytics.ConsentType consentType2 = FirebaseAnalytics.ConsentType.AD_STORAGE;
                Pair adStoragePair = new Pair(consentType2, consentStatus2);
                FirebaseAnalytics.ConsentStatus consentStatus3 = GdprHelper.canRequestAds() ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED;
                FirebaseAnalytics.ConsentType consentType3 = FirebaseAnalytics.ConsentType.AD_USER_DATA;
                Pair adUserDataPair = new Pair(consentType3, consentStatus3);
                FirebaseAnalytics.ConsentStatus consentStatus4 = GdprHelper.canRequestAds() ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED;
                FirebaseAnalytics.ConsentType consentType4 = FirebaseAnalytics.ConsentType.AD_PERSONALIZATION;
                Map consentMap = MapsKt.mapOf(analyticsPair, adStoragePair, adUserDataPair, new Pair(consentType4, consentStatus4));
                // setConsent turns the map into the granted/denied flags of the four storage types.
                FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
                analytics.setConsent(consentMap);
                return Unit.INSTANCE;
        }
    }
}
