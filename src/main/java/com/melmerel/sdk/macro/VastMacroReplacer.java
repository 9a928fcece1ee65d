/*
 * Substitutes macro values into VAST URL templates, percent-encoding each value and filling tokens
 * written as [NAME], %5BNAME%5D or the double-encoded %255BNAME%255D. replaceMacros works on a
 * copy of the context's macros. It first adds defaults for the timestamp and cache-buster names
 * from the injected time and cache-buster sources. It then rewrites the template once per macro in
 * map order. replaceUrl checks its arguments and parses the rewritten string back into a VastUrl.
 */
package com.melmerel.sdk.macro;

import com.melmerel.sdk.vast.VastUrl;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import unnamed.CommonUtils2;
import unnamed.ErrorThrower;

public final class VastMacroReplacer {

    public interface CacheBusterSource {
        int nextCacheBuster();
    }

    public interface TimeSource {
        long getTimeMillis();
    }

    public final CacheBusterSource cacheBusterSource;
    public final TimeSource timeSource;

    // Percent-encodes every byte outside the RFC 3986 unreserved set
    public static String encode(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder(bytes.length);
        // Example: "a b/é" becomes a%20b%2F%C3%A9; each UTF-8 byte is tested on its own, so
        // multibyte characters always encode.
        for (byte b : bytes) {
            int i = b & 255;
            if ((i >= 97 && i <= 122)
                    || ((i >= 65 && i <= 90)
                    || ((i >= 48 && i <= 57)
                    || i == 45
                    || i == 95
                    || i == 46
                    || i == 126))) {
                stringBuilder.append((char) i);
            } else {
                stringBuilder.append('%');
                // High nibble then low nibble, uppercased because Character.forDigit yields
                // lowercase letters.
                stringBuilder.append(Character.toUpperCase(Character.forDigit(i >>> 4, 16)));
                stringBuilder.append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
            }
        }
        return stringBuilder.toString();
    }

    public final String replaceMacros(String template, VastMacroContext context) {
        // Copied so the defaults added below never touch the context's unmodifiable map.
        LinkedHashMap macros = new LinkedHashMap<>(context.macros);
        if (!macros.containsKey("TIMESTAMP")) {
            long timeMillis = timeSource.getTimeMillis();
            // Formats as ISO-8601 in UTC with milliseconds and a literal Z.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String format = simpleDateFormat.format(new Date(timeMillis));
            ArrayList arrayList = new ArrayList<>(1);
            arrayList.add(format);
            macros.put("TIMESTAMP", arrayList);
        }
        List list = (List) macros.get("CACHEBUSTING");
        if (list == null) {
            int nextCacheBuster = cacheBusterSource.nextCacheBuster();
            // Keeps eight digits and folds negatives into range: 42 gives 00000042, -5 gives
            // 99999995, 123456789 gives 23456789.
            int i = nextCacheBuster % 100000000;
            if (i < 0) {
                i += 100000000;
            }
            Locale locale = Locale.US;
            String format2 = String.format(locale, "%08d", Integer.valueOf(i));
            ArrayList arrayList2 = new ArrayList<>(1);
            arrayList2.add(format2);
            macros.put("CACHEBUSTING", arrayList2);
            list = arrayList2;
        }
        // The three aliases reuse the same list, so unless they are set separately they expand to
        // the CACHEBUSTING value, whether it was defaulted or supplied by the caller.
        if (!macros.containsKey("CACHEBUSTER")) {
            macros.put("CACHEBUSTER", list);
        }
        if (!macros.containsKey("RANDOM")) {
            macros.put("RANDOM", list);
        }
        if (!macros.containsKey("random")) {
            macros.put("random", list);
        }
        for (Map.Entry entry : (Set<Map.Entry>) macros.entrySet()) {
            List list2 = (List) entry.getValue();
            StringBuilder sb4 = new StringBuilder();
            // Multiple values are encoded one by one and joined with unencoded commas, e.g. ["a
            // b", "c"] gives a%20b,c.
            for (int i2 = 0; i2 < list2.size(); i2++) {
                if (i2 > 0) {
                    sb4.append(',');
                }
                sb4.append(encode((String) list2.get(i2)));
            }
            String sb5 = sb4.toString();
            String str2 = (String) entry.getKey();
            String replace = template.replace("[" + str2 + "]", sb5);
            // The macro may also appear URL-encoded once or twice in the template
            String encodedToken = CommonUtils2.concatThree("%5B", str2, "%5D");
            String replace2 = replace.replace(encodedToken, sb5);
            Locale locale6 = Locale.US;
            // Lowercasing covers the whole token, so the %5b...%5d form only matches when the
            // macro name itself is lowercase in the template.
            String replace3 = replace2.replace(encodedToken.toLowerCase(locale6), sb5);
            String doubleEncodedToken = CommonUtils2.concatThree("%255B", str2, "%255D");
            // Double-encoded tokens get the value encoded a second time, so a%20b becomes a%2520b
            // and reads correctly after two decoding passes.
            String encodedReplacement = encode(sb5);
            template = replace3.replace(doubleEncodedToken, encodedReplacement).replace(doubleEncodedToken.toLowerCase(locale6), encodedReplacement);
        }
        return template;
    }

    public VastMacroReplacer(TimeSource timeSource, CacheBusterSource cacheBusterSource) {
        this.timeSource = timeSource;
        this.cacheBusterSource = cacheBusterSource;
    }

    public VastMacroReplacer() {
        // ErrorThrower instances fill both the time and cache-buster roles.
        this(new ErrorThrower(), new ErrorThrower());
    }

    public final VastUrl replaceUrl(VastUrl url, VastMacroContext context) {
        if (url == null) {
            ErrorThrower.throwNullPointer("template");
            return null;
        }
        if (context == null) {
            ErrorThrower.throwNullPointer("context");
            return null;
        }
        return VastUrl.parse(replaceMacros(url.value, context));
    }
}
