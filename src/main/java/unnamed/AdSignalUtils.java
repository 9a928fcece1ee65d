/*
 * Holds small arithmetic and string helpers, plus the choice and set-up of an ads signal
 * generator. The size helpers add their other arguments to a size that a library method computes
 * for the first one. The string helpers append to the caller's builder and return its whole text.
 * createSignalGenerator maps a signal type to one library flag and returns a zzfqy only when that
 * flag is set, and a zzfrz otherwise. configureSignalGenerator builds on it and configures only
 * the zzfqy case from a zzm request.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.nonagon.signalgeneration.zzv;
import com.google.android.gms.internal.ads.zzbix;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbla;
import com.google.android.gms.internal.ads.zzfqw;
import com.google.android.gms.internal.ads.zzfqy;
import com.google.android.gms.internal.ads.zzfrj;
import com.google.android.gms.internal.ads.zzfrz;
import com.google.android.gms.internal.ads.zzier;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.play_billing.zzfx;

import java.util.regex.Pattern;

public abstract class AdSignalUtils {
    /** Returns whether the tag's wire type is 4, or 3 when {@code isGroup} is set. */
    public static boolean matchesWireType(int field, boolean isGroup) {
        // Masks the low three bits: 12 & 7 = 4 matches, 11 & 7 = 3 matches only when isGroup is
        // true, and 10 & 7 = 2 never matches.
        int wireType = field & 7;
        return wireType == 4 || (isGroup && wireType == 3);
    }

    public static int decimalLengthPlus(int value, int extra) {
        // The minus sign counts too: value -42 gives "-42", length 3, so extra 5 yields 8.
        return String.valueOf(value).length() + extra;
    }

    public static int sizeSum3(int a, int b, int c) {
        // Only the first argument goes through zzfx.u; the others are added as they are, in int
        // arithmetic that wraps on overflow.
        return zzfx.u(a) + b + c;
    }

    public static int sizeSum4(int a, int b, int c, int d) {
        return zzfx.u(a) + b + c + d;
    }

    public static int sum5(int a, int b, int c, int d, int e) {
        // Plain int sum, which wraps without warning if the total passes Integer.MAX_VALUE.
        return a + b + c + d + e;
    }

    public static String appendCharAndBuild(StringBuilder builder, String text, char suffix) {
        // Appends to the caller's builder, so the builder keeps the added text and the result
        // includes whatever it held before: builder "ab", text "cd" and suffix ')' give "abcd)".
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendIntAndBuild(StringBuilder builder, String prefix, int value, String suffix) {
        builder.append(prefix);
        // The int is appended in decimal: an empty builder with prefix "n=", value 7 and suffix
        // ";" gives "n=7;".
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static int adsSizeSum3(int a, int b, int c) {
        // Same shape as sizeSum3, except that zzier.b handles the first argument.
        return zzier.b(a) + b + c;
    }

    public static int adsSizeSum4(int a, int b, int c, int d) {
        return zzier.b(a) + b + c + d;
    }

    public static int consentSizeSum3(int a, int b, int c) {
        // Same shape again, with zzpv.c applied to the first argument.
        return zzpv.c(a) + b + c;
    }

    /** Returns the {@link zzfqw} suitable for the given {@code signalType}. */
    public static zzfqw createSignalGenerator(Context context, int signalType) {
        // When zzfrj.a() is false, no flag is read and a zzfrz is returned.
        if (zzfrj.a()) {
            // The switch keys off signalType minus 2: signalType 8 gives index 6, which the inner
            // switch sends to zzbla.c.
            int index = signalType - 2;
            boolean enableVideoSignal;
            switch (index) {
                // Covers signalType 22 and 23.
                case 20, 21 -> {
                    Object c = zzbla.e.c();
                    enableVideoSignal = (Boolean) c;
                }
                // signalType 112 reads the zzbjg.fa flag through zzba.e.c instead of a zzbla
                // field.
                case 110 -> {
                    zzbix flag = zzbjg.fa;
                    enableVideoSignal = (Boolean) zzba.e.c.a(flag);
                }
                default -> {
                    switch (index) {
                        case 4 -> {
                            Object c = zzbla.d.c();
                            enableVideoSignal = (Boolean) c;
                        }
                        case 2, 6, 3, 7, 8 -> {
                            Object c = zzbla.c.c();
                            enableVideoSignal = (Boolean) c;
                        }
                        case 9, 10, 11, 12, 13 -> {
                            Object c = zzbla.d.c();
                            enableVideoSignal = (Boolean) c;
                        }
                        case 5 -> {
                            Object c = zzbla.b.c();
                            enableVideoSignal = (Boolean) c;
                        }
                        // An index with no case, such as signalType 3 (index 1), returns a zzfrz
                        // without reading any flag.
                        default -> {
                            return new zzfrz();
                        }
                    }
                }
            }

            // Only a set flag yields a zzfqy, and it is built with the original signalType, not
            // the shifted index.
            if (Boolean.TRUE.equals(enableVideoSignal)) {
                return new zzfqy(context, signalType);
            }
        }
        return new zzfrz();
    }

    /**
     * Creates and configures the {@link zzfqw} for the given {@code signalType} using the supplied
     * {@link zzm} request for its configuration.
     */
    public static zzfqw configureSignalGenerator(
            Context context, int signalType, int adsParamsVersion, zzm request) {
        zzfqw signalGenerator = createSignalGenerator(context, signalType);
        // A zzfrz from createSignalGenerator comes back unconfigured; only the zzfqy path makes
        // the calls below, in this order.
        if (signalGenerator instanceof zzfqy generator) {
            generator.i();
            generator.f(adsParamsVersion);

            generator.d(zzv.c(request.T));

            String adsConfigString = request.W;
            boolean configMatches;
            // TextUtils.isEmpty is true for both null and "", so a missing W skips the pattern
            // lookup.
            if (TextUtils.isEmpty(adsConfigString)) {
                configMatches = false;
            } else {
                zzbix flag = zzbjg.X9;
                // Pattern.matches compiles the flag's pattern on each call and needs the whole
                // string to match, not just a part of it.
                configMatches = Pattern.matches((String) zzba.e.c.a(flag), adsConfigString);
            }
            if (configMatches) {
                // J is called only for a non-empty config string that fully matches the pattern.
                generator.J(adsConfigString);
            }
        }
        return signalGenerator;
    }
}
