/*
 * Kotlin Function0 whose d method builds one value chosen by a byte kind, among them a random
 * number, a lookup map, HTTP clients, a leak cleaner for InputMethodManager, JSON and Unit
 * serializers, a view-model factory, the supported language list and today's date string. The
 * constructor taking an ObjectSerializer always selects kind 11. Kinds 6 to 9 return existing
 * serializer instances rather than new objects.
 */
package unnamed;

import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ImmLeaksCleaner;
import androidx.lifecycle.SavedStateViewModelFactory;

import com.gardelia.httplib.AwesomeHttp;
import com.gardelia.httplib.HttpManager;
import com.gardelia.httplib.UrlConnectionHttp;
import com.google.firebase.analytics.AnalyticsKt;
import com.google.firebase.sessions.ProcessData;
import com.google.firebase.sessions.SessionData;
import com.tv.casttv.bean.Language;
import com.tv.casttv.bean.SettingsItemKt;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.text.CharDirectionality;
import kotlin.text.StringsKt;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

import okhttp3.OkHttpClient;

public final class ResponseProvider implements Function0 {
    /**
     * Selects the branch of d; values not listed, negatives included, fall to the date-string
     * default.
     */
    public final byte kind;

    public ResponseProvider(ObjectSerializer serializer) {
        this.kind = 11;
    }

    public ResponseProvider(byte b) {
        this.kind = b;
    }

    public final Object d() {
        switch (this.kind) {
            case 0:
                // The constants sum to 2147483648, one past Integer.MAX_VALUE, so a value from i
                // below its bound keeps the sum within int range; for example 0 gives 65536.
                return Integer.valueOf(Random.s.i(2147418112) + 65536);
            case 1: {
                EnumEntries entries = CharDirectionality.K;
                int capacity = MapsKt.e(CollectionsKt.l(entries, 10));
                // Floors the initial capacity at 16, so a computed capacity of, say, 4 becomes 16.
                if (capacity < 16) {
                    capacity = 16;
                }
                Map map = new LinkedHashMap(capacity);
                for (Object entry : (AbstractList) entries) {
                    // Keys are each entry's s field; LinkedHashMap keeps entry order, and a
                    // repeated key would keep only the later entry.
                    map.put(((CharDirectionality) entry).s, entry);
                }
                return map;
            }
            case 2:
                return AnalyticsKt.a();
            case 3: {
                HttpManager httpManager = HttpManager.instance;
                // SDK levels above 23 get AwesomeHttp; level 23 and below get UrlConnectionHttp.
                return Build.VERSION.SDK_INT > 23 ? new AwesomeHttp() : new UrlConnectionHttp();
            }
            case 4:
                return new OkHttpClient();
            case 5: {
                Lazy lazy = ImmLeaksCleaner.I;
                ImmLeaksCleaner.Cleaner cleaner;
                try {
                    // Private framework fields reached by reflection; all three must exist, since
                    // any NoSuchFieldException drops to the failed-initialization cleaner.
                    Field servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
                    servedViewField.setAccessible(true);
                    Field nextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
                    nextServedViewField.setAccessible(true);
                    Field handlerField = InputMethodManager.class.getDeclaredField("mH");
                    handlerField.setAccessible(true);
                    // Argument order is handler field, then served view, then next served view,
                    // not the order in which they were looked up.
                    cleaner = new ImmLeaksCleaner.ValidCleaner(handlerField, servedViewField, nextServedViewField);
                } catch (NoSuchFieldException e) {
                    cleaner = ImmLeaksCleaner.FailedInitialization.a;
                }
                return cleaner;
            }
            case 6:
                // Kinds 6 to 9 each return the b instance of a JSON serializer rather than
                // building a new one.
                JsonElementSerializer jsonElementSerializer = JsonElementSerializer.a;
                return JsonPrimitiveSerializer.b;
            case 7:
                JsonElementSerializer jsonElementSerializer2 = JsonElementSerializer.a;
                return JsonNullSerializer.b;
            case 8:
                JsonElementSerializer jsonElementSerializer3 = JsonElementSerializer.a;
                return JsonObjectSerializer.b;
            case 9:
                JsonElementSerializer jsonElementSerializer4 = JsonElementSerializer.a;
                return JsonArraySerializer.b;
            case 10:
                return new SavedStateViewModelFactory();
            case 11: {
                // Builds the object descriptor for "kotlin.Unit"
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                SerialDescriptorImpl descriptor = null;
                // The serial name is a fixed literal, so only the OBJECT branch assigns
                // descriptor; the two other branches call Errors.fail.
                if (!StringsKt.w("kotlin.Unit")) {
                    StructureKind classKind = StructureKind.CLASS.a;
                    StructureKind objectKind = StructureKind.OBJECT.a;
                    if (objectKind != classKind) {
                        ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("kotlin.Unit");
                        builder.b = EmptyList.s;
                        // Element count comes from the builder's c collection and the type
                        // parameter array is empty, giving a Unit descriptor with no type
                        // parameters.
                        descriptor = new SerialDescriptorImpl("kotlin.Unit", objectKind, builder.c.size(), ArraysKt.A(typeParameters), builder);
                    } else {
                        Errors.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                } else {
                    Errors.fail("Blank serial names are prohibited");
                }
                return descriptor;
            }
            case 12: {
                SessionData.Companion companion = SessionData.Companion;
                // Map serializer with String keys and ProcessData values, built anew on each call.
                return new LinkedHashMapSerializer(StringSerializer.a, ProcessData.serializer.a);
            }
            case 13:
                Lazy lazy = SettingsItemKt.lazyDefault;
                // Eight languages, each a display name with a two-letter code; this order is the
                // order of the returned list.
                return CollectionsKt.y(new Language[]{new Language("English", "en"), new Language("Deutsch", "de"), new Language("Français", "fr"), new Language("Русский", "ru"), new Language("Português", "pt"), new Language("हिंदी", "hi"), new Language("中文（简体）", "zh"), new Language("日本語", "ja")});
            default:
                // Formats the current date as yyyyMMdd in the default time zone, creating a fresh
                // formatter on each call.
                return new SimpleDateFormat("yyyyMMdd").format(new Date());
        }
    }
}
