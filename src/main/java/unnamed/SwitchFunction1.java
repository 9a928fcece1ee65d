package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;

import androidx.datastore.core.CorruptionException;
import androidx.lifecycle.viewmodel.InitializerViewModelFactory;
import androidx.navigation.NavControllerViewModel;
import androidx.navigation.NavControllerViewModelKt;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.tracing.EmptyTraceContext;

import com.google.firebase.analytics.AnalyticsKt;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.sessions.settings.SessionConfigsSerializer;
import com.tv.casttv.ui.activity.MainActivity;
import com.tv.casttv.ui.fragment.HomeFragment;
import com.tv.common.gdpr.GdprHelper;
import com.tv.common.video.MelmeRelAdError;
import com.tv.common.video.MelmeRelAdEvent;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.DefaultRequest;
import io.ktor.client.plugins.DefaultRequestKt;
import io.ktor.client.plugins.HttpTimeout;
import io.ktor.client.request.UtilsKt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.serialization.builtins.InstantComponentSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonElementSerializersKt$defer$1;
import kotlinx.serialization.json.internal.StringOpsKt;

/**
 * Single Function1 whose behavior is chosen by kind. Each case casts its argument to the type it
 * expects, so passing the wrong type throws ClassCastException. Any kind outside 0 to 28,
 * including negative bytes, runs the default branch.
 */
public final class SwitchFunction1 implements Function1 {

    public final byte kind;

    public SwitchFunction1(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Context ctl = (Context) obj;
                // Only one level is unwrapped. A Context that is not a ContextWrapper gives null,
                // not itself.
                ContextWrapper contextWrapper = ctl instanceof ContextWrapper ? (ContextWrapper) ctl : null;
                if (contextWrapper != null) {
                    return contextWrapper.getBaseContext();
                }
                return null;
            case 1:
                HttpClientConfig httpClientConfig = (HttpClientConfig) obj;
                // Kind 2 fills the timeout settings and kind 3 the default request. Both run when
                // this client config is applied.
                httpClientConfig.install(HttpTimeout.Plugin, new SwitchFunction1((byte) 2));
                DefaultRequestKt.defaultRequest(httpClientConfig, new SwitchFunction1((byte) 3));
                return Unit.INSTANCE;
            case 2:
                HttpTimeout.HttpTimeoutCapabilityConfiguration timeoutConfig = (HttpTimeout.HttpTimeoutCapabilityConfiguration) obj;
                // The same 10000 ms, that is 10 seconds, goes into all three timeout fields.
                Long timeout = 10000L;
                HttpTimeout.HttpTimeoutCapabilityConfiguration.a(timeout);
                timeoutConfig.a = timeout;
                HttpTimeout.HttpTimeoutCapabilityConfiguration.a(timeout);
                timeoutConfig.b = timeout;
                HttpTimeout.HttpTimeoutCapabilityConfiguration.a(timeout);
                timeoutConfig.c = timeout;
                return Unit.INSTANCE;
            case 3:
                DefaultRequest.DefaultRequestBuilder defaultRequest = (DefaultRequest.DefaultRequestBuilder) obj;
                // An unset http.agent property falls back to an empty string, so a non-null value
                // is always passed on.
                String property = System.getProperty("http.agent");
                if (property == null) {
                    property = "";
                }
                UtilsKt.a(defaultRequest, "User-Agent", property);
                return Unit.INSTANCE;
            case 4:
                Map.Entry entry = (Map.Entry) obj;
                try {
                    String key = (String) entry.getKey();
                    // A null key throws NullPointerException here, and a null value throws it at
                    // toString below. URLEncoder turns spaces into plus signs, so key "a b" with
                    // value 5 gives "a+b=5".
                    String encode = URLEncoder.encode(key, "UTF-8");
                    Object value = entry.getValue();
                    return encode + '=' + URLEncoder.encode(value.toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Java always supports UTF-8, so this branch should not run. The throw before
                    // the call tells the compiler the case ends, and the original exception is
                    // rethrown unwrapped.
                    throw sneakyThrow(e);
                }
            case 5:
                CoroutineContext.Element contextElement = (CoroutineContext.Element) obj;
                // Returns the element only when it is a CoroutineDispatcher, otherwise null, so
                // callers can tell the two apart.
                if (contextElement instanceof CoroutineDispatcher) {
                    return (CoroutineDispatcher) contextElement;
                }
                return null;
            case 6:
                // Always returns false, whatever the argument.
                EmptyTraceContext traceContext = EmptyTraceContext.K;
                return Boolean.FALSE;
            case 7:
                CoroutineContext.Element dispatcherElement = (CoroutineContext.Element) obj;
                // Returns the element only when it is an ExecutorCoroutineDispatcher, otherwise
                // null.
                if (dispatcherElement instanceof ExecutorCoroutineDispatcher) {
                    return (ExecutorCoroutineDispatcher) dispatcherElement;
                }
                return null;
            case 8:
                CorruptionException corruption = (CorruptionException) obj;
                // The corruption is logged and SessionConfigsSerializer.b is returned instead of
                // letting the exception propagate.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", corruption);
                return SessionConfigsSerializer.b;
            case 9:
                // Identity: returns its argument unchanged.
                return obj;
            case 10:
                // A new instance on every call. The argument is ignored.
                return new FragmentNavigator.ClearEntryStateViewModel();
            case 11:
                Pair<Object, ? extends Object> pair = (Pair) obj;
                return pair.s;
            case 12:
                MelmeRelAdEvent event = (MelmeRelAdEvent) obj;
                boolean wasShown = HomeFragment.adShown;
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
                boolean wasShownOnError = HomeFragment.adShown;
                // Any error clears the flag, whatever its kind.
                HomeFragment.adShown = false;
                return Unit.INSTANCE;
            case 14:
                ClassSerialDescriptorBuilder buildClassSerialDescriptor = (ClassSerialDescriptorBuilder) obj;
                SerialDescriptorImpl instantDescriptor = InstantComponentSerializer.a;
                LongSerializer longSerializer = LongSerializer.INSTANCE;
                PrimitiveSerialDescriptor primitiveSerialDescriptor = LongSerializer.b;
                // Both elements use the Long primitive descriptor. They differ only in the last
                // flag, which is true for nanosecondsOfSecond alone.
                buildClassSerialDescriptor.a("epochSeconds", primitiveSerialDescriptor, false);
                buildClassSerialDescriptor.a("nanosecondsOfSecond", primitiveSerialDescriptor, true);
                return Unit.INSTANCE;
            case 15:
                // Cases 15 to 20 test single characters of text shaped like YYYY-MM-DDTHH:MM.
                char yearSeparator = ((Character) obj).charValue();
                return yearSeparator == '-';
            case 16:
                char monthSeparator = ((Character) obj).charValue();
                return monthSeparator == '-';
            case 17:
                char timeSeparator = ((Character) obj).charValue();
                // The date and time separator is accepted in either case, 'T' or 't'.
                return timeSeparator == 'T' || timeSeparator == 't';
            case 18:
                char hourSeparator = ((Character) obj).charValue();
                return hourSeparator == ':';
            case 19:
                char minuteSeparator = ((Character) obj).charValue();
                return minuteSeparator == ':';
            case 20:
                char digit = ((Character) obj).charValue();
                // ':' is the character right after '9', so this accepts exactly '0' to '9'. '9'
                // (57) passes and ':' (58) fails.
                return '0' <= digit && digit < ':';
            case 21:
                ClassSerialDescriptorBuilder buildSerialDescriptor = (ClassSerialDescriptorBuilder) obj;
                JsonElementSerializer elementSerializer = JsonElementSerializer.INSTANCE;
                // Each subtype descriptor is wrapped in a defer so it is built only on first use.
                // This lets JsonObject and JsonArray refer back to JsonElement without a
                // construction cycle.
                buildSerialDescriptor.a("JsonPrimitive", new JsonElementSerializersKt$defer$1(new ServiceSupplier((byte) 6)), false);
                buildSerialDescriptor.a("JsonNull", new JsonElementSerializersKt$defer$1(new ServiceSupplier((byte) 7)), false);
                buildSerialDescriptor.a("JsonLiteral", new JsonElementSerializersKt$defer$1(new kotlinx.serialization.json.a_2()), false);
                buildSerialDescriptor.a("JsonObject", new JsonElementSerializersKt$defer$1(new ServiceSupplier((byte) 8)), false);
                buildSerialDescriptor.a("JsonArray", new JsonElementSerializersKt$defer$1(new ServiceSupplier((byte) 9)), false);
                return Unit.INSTANCE;
            case 22:
                Map.Entry jsonEntry = (Map.Entry) obj;
                String jsonKey = (String) jsonEntry.getKey();
                JsonElement element = (JsonElement) jsonEntry.getValue();
                StringBuilder sb = new StringBuilder();
                // Writes the key quoted and escaped
                StringOpsKt.a(jsonKey, sb);
                sb.append(':');
                // The value is appended through its toString, so key a with primitive 1 gives
                // "a":1.
                sb.append(element);
                return sb.toString();
            case 23:
                int activityState = MainActivity.stateFlags;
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
                Map consentMap = MapsKt.g(analyticsPair, adStoragePair, adUserDataPair, new Pair(consentType4, consentStatus4));
                FirebaseAnalytics analytics = AnalyticsKt.a();
                Bundle bundle = new Bundle();
                // Ordinal 0 is GRANTED, ordinal 1 is DENIED
                FirebaseAnalytics.ConsentStatus adStorageStatus = (FirebaseAnalytics.ConsentStatus) consentMap.get(consentType2);
                // A missing status, or one whose ordinal is neither 0 nor 1, leaves its key out of
                // the bundle.
                if (adStorageStatus != null) {
                    int adStorageOrdinal = adStorageStatus.ordinal();
                    if (adStorageOrdinal == 0) {
                        bundle.putString("ad_storage", "granted");
                    } else if (adStorageOrdinal == 1) {
                        bundle.putString("ad_storage", "denied");
                    }
                }
                FirebaseAnalytics.ConsentStatus analyticsStatus = (FirebaseAnalytics.ConsentStatus) consentMap.get(consentType);
                if (analyticsStatus != null) {
                    int analyticsOrdinal = analyticsStatus.ordinal();
                    if (analyticsOrdinal == 0) {
                        bundle.putString("analytics_storage", "granted");
                    } else if (analyticsOrdinal == 1) {
                        bundle.putString("analytics_storage", "denied");
                    }
                }
                FirebaseAnalytics.ConsentStatus adUserDataStatus = (FirebaseAnalytics.ConsentStatus) consentMap.get(consentType3);
                if (adUserDataStatus != null) {
                    int adUserDataOrdinal = adUserDataStatus.ordinal();
                    if (adUserDataOrdinal == 0) {
                        bundle.putString("ad_user_data", "granted");
                    } else if (adUserDataOrdinal == 1) {
                        bundle.putString("ad_user_data", "denied");
                    }
                }
                FirebaseAnalytics.ConsentStatus adPersonalizationStatus = (FirebaseAnalytics.ConsentStatus) consentMap.get(consentType4);
                if (adPersonalizationStatus != null) {
                    int adPersonalizationOrdinal = adPersonalizationStatus.ordinal();
                    if (adPersonalizationOrdinal == 0) {
                        bundle.putString("ad_personalization", "granted");
                    } else if (adPersonalizationOrdinal == 1) {
                        bundle.putString("ad_personalization", "denied");
                    }
                }
                analytics.a.o(bundle);
                return Unit.INSTANCE;
            case 24:
                Context ctl2 = (Context) obj;
                ContextWrapper contextWrapper2 = ctl2 instanceof ContextWrapper ? (ContextWrapper) ctl2 : null;
                if (contextWrapper2 != null) {
                    return contextWrapper2.getBaseContext();
                }
                return null;
            case 25:
                NavDestination destination = (NavDestination) obj;
                NavGraph navGraph = destination.J;
                if (navGraph == null || navGraph.N.c != destination.I.e) {
                    navGraph = null;
                }
                return navGraph;
            case 26:
                NavDestination graphDestination = (NavDestination) obj;
                NavGraph navGraph2 = graphDestination.J;
                if (navGraph2 == null || navGraph2.N.c != graphDestination.I.e) {
                    navGraph2 = null;
                }
                return navGraph2;
            case 27:
                NavDestination idDestination = (NavDestination) obj;
                return Integer.valueOf(idDestination.I.e);
            case 28:
                InitializerViewModelFactory viewModelFactory = NavControllerViewModelKt.a;
                // The argument is ignored. Each call builds a new NavControllerViewModel.
                return new NavControllerViewModel();
            default:
                Context ctl3 = (Context) obj;
                ContextWrapper contextWrapper3 = ctl3 instanceof ContextWrapper ? (ContextWrapper) ctl3 : null;
                if (contextWrapper3 != null) {
                    return contextWrapper3.getBaseContext();
                }
                return null;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally. The RuntimeException return type only lets callers write throw
        // before the call.
        throw (T) thrown;
    }
}
