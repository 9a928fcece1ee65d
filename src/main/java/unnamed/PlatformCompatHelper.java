/*
 * Static wrappers, one platform call each. They build a job trigger URI, fetch the ICU UTC time
 * zone and the display-category default locale, and set standalone capitalization on an ICU date
 * format. Two of them pass a value to a two-argument consumer under a fixed key.
 */
package unnamed;

import android.app.job.JobInfo;
import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.net.Uri;

import java.util.Locale;
import java.util.function.BiConsumer;

public abstract class PlatformCompatHelper {
    public static JobInfo.TriggerContentUri newTriggerContentUri(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static Locale getDisplayLocale() {
        return Locale.getDefault(Locale.Category.DISPLAY);
    }

    public static void noOp() {
    }

    public static void setStandaloneCapitalization(DateFormat dateFormat) {
        dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }

    public static void notifyBooleanConsumer(BiConsumer biConsumer, Boolean bool) {
        // Key 2 marks the Boolean and key 0 the Integer; each key is boxed to an Integer before
        // accept runs.
        biConsumer.accept(2, bool);
    }

    public static void notifyIntegerConsumer(BiConsumer biConsumer, Integer num) {
        biConsumer.accept(0, num);
    }
}
