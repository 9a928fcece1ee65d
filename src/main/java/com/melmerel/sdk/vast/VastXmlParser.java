/*
 * Turns a VAST XML string into a VastDocument in two phases: a SAX pass with restricted XML
 * features that feeds a VastParser handler, then validation of what that handler collected. Each
 * failure throws a VastParseException: code 100 for rejected input, parse failures or a wrong
 * root, 101 for broken rules, and 102 for an unsupported version. Once the root has been
 * confirmed, each exception carries the error URLs gathered by collectErrors. The static helpers
 * turn attribute text into ints, booleans and doubles with fallback defaults.
 */
package com.melmerel.sdk.vast;

import java.io.IOException;
import java.io.StringReader;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

import unnamed.EmptyEntityResolver;
import unnamed.ErrorThrower;

public final class VastXmlParser {
    public final VastParserConfig config;

    /**
     * Takes VastParserConfig.DEFAULT; a null default is reported through
     * ErrorThrower.throwNullPointer, and the throw null after it ensures the constructor never
     * goes on with a null config.
     */
    public VastXmlParser() {
        final var config = VastParserConfig.DEFAULT;
        if (config == null) {
            ErrorThrower.throwNullPointer("config");
            throw null;
        }
        this.config = config;
    }

    /**
     * Checks run in a fixed order and the first failure wins: raw-text screens, parse, root,
     * version, the recorded validation error, then the rules for each ad in ad order.
     */
    public VastDocument parseDocument(final String xmlContent) throws VastParseException {
        // Null, empty or whitespace-only input fails before any parser is built.
        if (xmlContent == null || xmlContent.trim().isEmpty()) {
            throw new VastParseException("VAST response is empty", 100, null, Collections.emptyList());
        }
        // The limit counts chars, not bytes: 2 * 1024 * 1024 = 2,097,152 characters pass, and one
        // more fails.
        if (xmlContent.length() > 2 * 1024 * 1024) {
            throw new VastParseException("VAST response exceeds parser size limit", 100, null, Collections.emptyList());
        }
        // Case-insensitive scan for the nine-character DOCTYPE marker at every offset, so
        // "<!doctype vast>" anywhere is rejected; a 20-character input is checked at offsets 0
        // through 11.
        for (var i = 0; i <= xmlContent.length() - "<!DOCTYPE".length(); i++) {
            if (xmlContent.regionMatches(true, i, "<!DOCTYPE", 0, "<!DOCTYPE".length())) {
                throw new VastParseException("VAST response contains forbidden XML declaration", 100, null, Collections.emptyList());
            }
        }
        // Created outside the try so that the catch can still pass this handler to collectErrors
        // after a failure.
        final var parser = new VastParser(config);
        try {
            final var factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            try {
                factory.setXIncludeAware(false);
            } catch (final UnsupportedOperationException ignored) {
                // Not supported by this parser implementation.
            }
            final var reader = factory.newSAXParser().getXMLReader();
            // Each of these settings is tried on its own and skipped if the reader rejects it, so
            // one missing feature does not stop the others or the parse.
            try {
                reader.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
            } catch (final SAXNotRecognizedException | SAXNotSupportedException ignored) {
                // Feature not available on this reader.
            }
            try {
                reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (final SAXNotRecognizedException | SAXNotSupportedException ignored) {
                // DOCTYPE is also rejected explicitly before parsing.
            }
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            } catch (final SAXNotRecognizedException | SAXNotSupportedException ignored) {
                // Feature not available on this reader.
            }
            try {
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (final SAXNotRecognizedException | SAXNotSupportedException ignored) {
                // Feature not available on this reader.
            }
            try {
                reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (final SAXNotRecognizedException | SAXNotSupportedException ignored) {
                // Feature not available on this reader.
            }
            reader.setEntityResolver(new EmptyEntityResolver());
            // The same VastParser instance is both content handler and error handler, so this one
            // object receives every event and every reported problem of the single parse call.
            reader.setContentHandler(parser);
            reader.setErrorHandler(parser);
            reader.parse(new InputSource(new StringReader(xmlContent)));
        } catch (final ParserConfigurationException | IOException | SAXException exception) {
            // Configuration, I/O and SAX failures all map to code 100, with the original exception
            // kept as the cause.
            throw new VastParseException("Unable to parse VAST response", 100, exception, collectErrors(parser, null));
        }
        // The message names the root element seen, or "unknown" when none was recorded.
        if (!parser.foundVastRoot) {
            throw new VastParseException("Root element is not VAST: " + (parser.rootName != null ? parser.rootName : "unknown"), 100, null, Collections.emptyList());
        }
        if (config.isStrict() && (parser.vastVersion == null || parser.vastVersion.trim().isEmpty())) {
            throw new VastParseException("VAST version is required", 101, null, collectErrors(parser, null));
        }
        if (config.isStrict()) {
            // vastVersion cannot be null or blank here, because the check above already threw in
            // strict mode.
            final var vastVersion = parser.vastVersion.trim();
            // Only 2.0, 3.0 or any major.minor of 4.0 or later is accepted: "3.1" and "1.0" fail,
            // "4.2" and "10.0" pass, "4" fails the pattern.
            if (!vastVersion.matches("[1-9][0-9]*\\.[0-9]+")
                    || (!"2.0".equals(vastVersion) && !"3.0".equals(vastVersion) && !isVersionAtLeast(0, vastVersion))) {
                // Only letters, digits, '.' and '-' of the reported version go into the message, at most 32 of them.
                var safeVastVersion = "unknown";
                final var rawVersion = parser.vastVersion;
                if (rawVersion != null) {
                    final var builder = new StringBuilder();
                    // Filtering stops once 32 characters are kept; "3.1 beta" becomes "3.1beta".
                    for (var i = 0; i < rawVersion.length() && builder.length() < 32; i++) {
                        final var current = rawVersion.charAt(i);
                        if (Character.isLetterOrDigit(current) || current == '.' || current == '-') {
                            builder.append(current);
                        }
                    }
                    // If no character passes the filter, the message keeps "unknown".
                    if (builder.length() != 0) {
                        safeVastVersion = builder.toString();
                    }
                }
                throw new VastParseException("Unsupported VAST version: " + safeVastVersion, 102, null, collectErrors(parser, null));
            }
        }
        // A validation error recorded by the handler is raised only after the root and version
        // checks, so those problems are reported first.
        if (parser.validationError != null) {
            throw new VastParseException(parser.validationError, 101, null, collectErrors(parser, null));
        }
        // Sequences must be distinct across all ads, and ads without one are not compared;
        // sequences 1, 2, 1 fail at the third ad.
        final var sequences = new HashSet<Integer>();
        for (final Object item : parser.ads) {
            final var ad = (VastAd) item;
            if (ad.sequence != null && !sequences.add(ad.sequence)) {
                throw new VastParseException("Ad sequence values must be unique", 101, null, collectErrors(parser, ad));
            }
            if (config.isStrict() && isBlank(ad.adSystem)) {
                throw createError(parser, ad, "AdSystem is required");
            }
            final var adType = ad.adType;
            // adType is optional, but in strict mode a present value must be exactly "video",
            // "audio" or "hybrid", so "Video" fails.
            if (config.isStrict()
                    && adType != null
                    && !"video".equals(adType)
                    && !"audio".equals(adType)
                    && !"hybrid".equals(adType)) {
                throw createError(parser, ad, "Ad adType is invalid");
            }
            // Wrappers need a VASTAdTagURI in every mode and skip all the inline checks below.
            if (ad.kind == VastAd.Kind.WRAPPER) {
                if (ad.adTagUri == null) {
                    throw createError(parser, ad, "Wrapper VASTAdTagURI is required");
                }
                continue;
            }
            if (config.isStrict() && isBlank(ad.adTitle)) {
                throw createError(parser, ad, "InLine AdTitle is required");
            }
            // Applies from 4.1 on: in strict mode "4.1" and "5.0" require AdServingId, and "4.0"
            // does not.
            if (isVersionAtLeast(1, parser.vastVersion) && isBlank(ad.adServingId) && config.strict) {
                throw createError(parser, ad, "VAST 4.1+ InLine AdServingId is required");
            }
            // Enforced in every mode: an inline ad needs at least one linear, non-linear or
            // companion creative.
            if (ad.linears.isEmpty() && ad.nonLinears.isEmpty() && ad.companions.isEmpty()) {
                throw createError(parser, ad, "InLine Creatives is required");
            }
            for (final VastLinear linear : (List<VastLinear>) ad.linears) {
                // Also enforced outside strict mode; a linear needs both a duration and at least
                // one media file.
                if (linear.duration == null || linear.mediaFiles.isEmpty()) {
                    throw createError(parser, ad, "InLine Linear requires Duration and MediaFile");
                }
                validateUniversalAdId(parser, ad, linear.creativeInfo);
            }
            for (final VastNonLinearCreative nonLinearCreative : (List<VastNonLinearCreative>) ad.nonLinears) {
                validateUniversalAdId(parser, ad, nonLinearCreative.info);
            }
            for (final VastCompanionCreative companionCreative : (List<VastCompanionCreative>) ad.companions) {
                validateUniversalAdId(parser, ad, companionCreative.info);
            }
        }
        // Reached only when every ad passed; the document gets the handler's ads and its
        // document-level error URLs.
        return new VastDocument(parser.ads, parser.errorUrls);
    }

    /**
     * Does nothing below VAST 4.0. From 4.0 on, in strict mode, a creative with no info or an
     * empty UniversalAdId list fails, as does any id with a blank registry or value. In lenient
     * mode the method always returns without throwing.
     */
    public static void validateUniversalAdId(
            final VastParser parser,
            final VastAd ad,
            final VastCreativeInfo creativeInfo
    ) throws VastParseException {
        final var version = parser.vastVersion;
        if (!isVersionAtLeast(0, version)) {
            return;
        }
        if (creativeInfo == null || creativeInfo.universalAdIds.isEmpty()) {
            if (parser.config.strict) {
                throw createError(parser, ad, "VAST 4.x InLine Creative UniversalAdId is required");
            }
            return;
        }
        for (final VastUniversalAdId universalAdId : (List<VastUniversalAdId>) creativeInfo.universalAdIds) {
            if (isBlank(universalAdId.idRegistry) || isBlank(universalAdId.value)) {
                if (parser.config.strict) {
                    throw createError(parser, ad, "VAST 4.x UniversalAdId requires idRegistry and value");
                }
            }
        }
    }

    /**
     * True when the version has exactly two integer parts and its major is above 4, or equals 4
     * with a minor of at least minMinor. " 4.2 " is trimmed and passes for a minMinor up to 2,
     * while "4.1.2", "4" and "4.x" give false. The -1 limit keeps a trailing empty part, so "4."
     * splits into two parts and then fails in parseInt.
     */
    public static boolean isVersionAtLeast(final int minMinor, final String vastVersion) {
        if (vastVersion == null) {
            return false;
        }
        final var parts = vastVersion.trim().split("\\.", -1);
        if (parts.length != 2) {
            return false;
        }
        try {
            final var major = Integer.parseInt(parts[0]);
            final var minor = Integer.parseInt(parts[1]);
            return major > 4 || (major == 4 && minor >= minMinor);
        } catch (final NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * A whitespace-only value counts as blank.
     */
    public static boolean isBlank(final String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Only the empty string becomes null; whitespace-only text is returned unchanged.
     */
    public static String emptyToNull(final String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    /**
     * Missing, unparsable and negative values all become 0, so a returned 0 cannot be told apart
     * from an absent value.
     */
    public static int parseNonNegativeInt(final String value) {
        final var parsed = parseInteger(value);
        return parsed == null || parsed < 0 ? 0 : parsed;
    }

    public static Integer parseInteger(final String value) {
        if (value == null) {
            return null;
        }
        try {
            // Surrounding whitespace is trimmed; decimals such as "1.5" or values outside the int
            // range give null.
            return Integer.valueOf(value.trim());
        } catch (final NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Accepts "true"/"false" and "1"/"0" in any case after trimming; anything else, such as "yes",
     * returns the default.
     */
    public static boolean parseBoolean(final String value, final boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        final var normalized = value.trim().toLowerCase(Locale.US);
        if ("true".equals(normalized) || "1".equals(normalized)) {
            return true;
        }
        if ("false".equals(normalized) || "0".equals(normalized)) {
            return false;
        }
        return defaultValue;
    }

    /**
     * Returns the value only if it is finite and above zero; null, unparsable, zero, negative, NaN
     * and infinite inputs all give 1.0, so "2.5" gives 2.5 and "-1" gives 1.0.
     */
    public static double parsePositiveDouble(final String value) {
        if (value != null) {
            try {
                final var parsed = Double.parseDouble(value.trim());
                if (!Double.isInfinite(parsed) && !Double.isNaN(parsed) && parsed > 0D) {
                    return parsed;
                }
            } catch (final NumberFormatException ignored) {
                return 1D;
            }
        }
        return 1D;
    }

    /**
     * A missing key gives null, and a non-String value under the key throws ClassCastException at
     * the cast.
     */
    public static String lookupValue(final String name, final Map attributes) {
        return (String) attributes.get(name);
    }

    /**
     * Compares local names and ignores any prefix, returning the first match: "ns:width" matches
     * "width". Returns null when no attribute matches.
     */
    public static String getAttribute(final Attributes attributes, final String localName) {
        for (var i = 0; i < attributes.getLength(); i++) {
            final var attributeName = localName(attributes.getLocalName(i), attributes.getQName(i));
            if (localName.equals(attributeName)) {
                return attributes.getValue(i);
            }
        }
        return null;
    }

    /**
     * Uses the parser's local name when it is non-empty; otherwise drops everything up to the
     * first colon of the qualified name, so "xsi:type" gives "type". A null qualified name then
     * gives null.
     */
    public static String localName(final String localName, final String qName) {
        if (localName != null && !localName.isEmpty()) {
            return localName;
        }
        final var separator = qName == null ? -1 : qName.indexOf(':');
        return separator < 0 ? qName : qName.substring(separator + 1);
    }

    /**
     * Every rule broken by an ad uses code 101 and carries the error URLs collected for that ad.
     */
    public static VastParseException createError(final VastParser parser, final VastAd ad, final String message) {
        return new VastParseException(message, 101, null, collectErrors(parser, ad));
    }

    // Document error URLs first, then those of every ad and of the failing ad, without duplicates.
    public static ArrayList collectErrors(final VastParser parser, final VastAd ad) {
        // Insertion order decides the output order, and a repeat is dropped by equals; a new list
        // is returned on each call, so no two exceptions share one.
        final AbstractCollection errors = new LinkedHashSet<>(parser.errorUrls);
        for (final Object item : parser.ads) {
            errors.addAll(((VastAd) item).errors);
        }
        if (ad != null) {
            errors.addAll(ad.errors);
        }
        return new ArrayList<>(errors);
    }
}
