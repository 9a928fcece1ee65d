/*
 * Turns a VAST XML stream into ad models through SAX callbacks. The handler keeps the open element
 * names in elementPath and a parallel elementStack of per-element state holding attributes,
 * accumulated text and a child flag. startElement opens drafts keyed on the exact path: an ad, a
 * creative's attribute fields, a linear, an icon, a fallback image, a non-linear, a companion or a
 * verification. endElement fills them from trimmed text, then commits each draft into its parent
 * when the container closes and clears it. Problems go through recordError into creativeError
 * while inside a Creative, otherwise into validationError; the element-count, depth, text-size and
 * ad-count limits throw SAXException.
 */
package com.melmerel.sdk.vast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import time.TimeParser;
import unnamed.CommonUtils2;

/**
 * SAX handler for VAST XML documents.
 *
 * <p>This class tracks the full element path and builds the VAST model. Most
 * values are read at element ends because they are often nested several
 * levels below the element that owns them.
 */
public final class VastParser extends DefaultHandler {
    /**
     * Checked each time an Ad element opens, so the fifty-first Ad in one document throws instead
     * of being parsed.
     */
    private static final int MAX_ADS = 50;
    public final VastParserConfig config;
    /**
     * Names from the root down to the current element. endElement removes the last name only as
     * its final step, so every path check made while an element closes still sees that element as
     * the last entry.
     */
    public final ArrayList<String> elementPath = new ArrayList<>();
    /**
     * One state per open element, pushed and popped in step with elementPath; characters always
     * appends to the top entry.
     */
    public final ArrayDeque<VastElementState> elementStack = new ArrayDeque<>();
    /**
     * Error URLs that sit directly under the VAST root, as opposed to per-ad errors, which go into
     * the ad builder.
     */
    public final ArrayList<VastUrl> errorUrls = new ArrayList<>();
    public final ArrayList<VastAd> ads = new ArrayList<>();
    /**
     * Per-creative buffers, cleared when a Creative opens and again after it closes, so data never
     * leaks from one creative into the next.
     */
    public final ArrayList<VastUniversalAdId> universalAdIds = new ArrayList<>();
    /**
     * Insertion order is kept, so extension keys come out in the order they were first seen; each
     * key collects every text value found under the same path.
     */
    public final LinkedHashMap<String, List<String>> creativeExtensions = new LinkedHashMap<>();
    public final ArrayList<VastTracking> nonLinearTrackings = new ArrayList<>();
    public final ArrayList<VastNonLinear> nonLinearCreatives = new ArrayList<>();
    public final ArrayList<VastCompanion> companionCreatives = new ArrayList<>();
    /**
     * Sanitized name of the root element, recorded whether or not it is VAST.
     */
    public String rootName;
    public String vastVersion;
    /**
     * Set only when the root element is named VAST, which is also the only case where vastVersion
     * is read.
     */
    public boolean foundVastRoot;
    /**
     * Builder for the Ad that is currently open. It is null before the first Ad and after each Ad
     * closes, and most ad-level handlers in endElement are guarded by that null check.
     */
    public VastAdBuilder currentAd;
    /**
     * recordError keeps only the first message here, but some checks assign it directly and so
     * replace any earlier message.
     */
    public String validationError;
    /**
     * Number of InLine and Wrapper children seen in the current Ad. It is reset at each Ad start
     * and must equal exactly one when the Ad closes.
     */
    public int inlineOrWrapperCount;
    /**
     * Counts every Impression element in the current Ad, including about:blank ones that add no
     * URL.
     */
    public int impressionCount;
    /**
     * True from a Creative's start to its end; recordError uses it to send messages to
     * creativeError instead of validationError.
     */
    public boolean inCreative;
    /**
     * First error raised inside the current Creative. When the Creative closes, a non-null value
     * discards that creative's output and is copied into adError if adError is still empty.
     */
    public String creativeError;
    /**
     * First creative error of the current Ad. It is only raised as a validation error if the Ad
     * ends up with no creatives at all.
     */
    public String adError;
    /**
     * Drafts for nested structures. Each is created when its element opens and committed and
     * nulled when it closes; handlers test for null so stray elements outside a container are
     * ignored.
     */
    public VastLinearBuilder currentLinear;
    public VastInteractiveCreative currentIcon;
    public VastUriHolder iconFallbackImage;
    public VastNonLinearBuilder nonLinearDraft;
    public VastCompanionBuilder companionDraft;
    public VastCreativeGroup verificationDraft;
    /**
     * Creative attributes captured at the Creative start tag and used to build the
     * VastCreativeInfo when the Creative closes.
     */
    public String creativeId;
    public String creativeAdId;
    public Integer creativeSequence;
    public String creativeApiFramework;
    public String creativeExtensionType;
    /**
     * Normalized CompanionAds required value: all, any, none or null.
     */
    public String companionRequired;
    /**
     * Type attribute of the ad-level Extension currently open, used to build keys in
     * extensionPath.
     */
    public String extensionType;
    /**
     * Running total of start tags across the whole document, checked against the element limit.
     */
    public int elementCount;

    public VastParser(VastParserConfig config) {
        this.config = config;
    }

    /**
     * Compares the whole path, so matchesPath("VAST", "Ad") is true only while exactly two
     * elements are open, the Ad itself being the last.
     */
    public final boolean matchesPath(String... expected) {
        if (elementPath.size() != expected.length) return false;
        for (int i = 0; i < expected.length; i++) {
            if (!expected[i].equals(elementPath.get(i))) return false;
        }
        return true;
    }

    /**
     * Requires the prefix VAST/Ad/InLine or VAST/Ad/Wrapper followed by exactly the given names.
     * For example, matchesAdPath("Extensions", "Extension") matches only a path of length five
     * ending in Extension.
     */
    public final boolean matchesAdPath(String... elements) {
        if (elementPath.size() != elements.length + 3
                || !"VAST".equals(elementPath.get(0))
                || !"Ad".equals(elementPath.get(1))
                || (!"InLine".equals(elementPath.get(2)) && !"Wrapper".equals(elementPath.get(2)))) {
            return false;
        }
        for (int i = 0; i < elements.length; i++) {
            if (!elements[i].equals(elementPath.get(i + 3))) return false;
        }
        return true;
    }

    /**
     * True only for a direct child of InLine or Wrapper, at depth four, whose name is elementName.
     */
    public final boolean isInlineOrWrapperChild(String elementName) {
        return elementPath.size() == 4
                && "VAST".equals(elementPath.get(0))
                && "Ad".equals(elementPath.get(1))
                && ("InLine".equals(elementPath.get(2)) || "Wrapper".equals(elementPath.get(2)))
                && elementName.equals(elementPath.get(3));
    }

    /**
     * True only for a direct child of Ad, at depth three, such as the InLine or Wrapper element
     * itself.
     */
    public final boolean isAdChild(String elementName) {
        return elementPath.size() == 3
                && "VAST".equals(elementPath.get(0))
                && "Ad".equals(elementPath.get(1))
                && elementName.equals(elementPath.get(2));
    }

    /**
     * Requires the five-element prefix up to Creative plus exactly the given names. Called with no
     * arguments it matches the Creative element itself, which is how Creative start and end are
     * detected.
     */
    public final boolean isCreativePath(String... elements) {
        if (elementPath.size() != elements.length + 5
                || !"VAST".equals(elementPath.get(0))
                || !"Ad".equals(elementPath.get(1))
                || (!"InLine".equals(elementPath.get(2)) && !"Wrapper".equals(elementPath.get(2)))
                || !"Creatives".equals(elementPath.get(3))
                || !"Creative".equals(elementPath.get(4))) {
            return false;
        }
        for (int i = 0; i < elements.length; i++) {
            if (!elements[i].equals(elementPath.get(i + 5))) return false;
        }
        return true;
    }

    /**
     * Accepts a Verification in either of two places: under AdVerifications directly beneath
     * InLine or Wrapper, or nested in an Extension's AdVerifications. The given names are appended
     * after Verification in both forms.
     */
    public final boolean isVerificationPath(String... elements) {
        if (matchesAdPath(combine(new String[] {"AdVerifications", "Verification"}, elements))) return true;
        return matchesAdPath(combine(new String[] {"Extensions", "Extension", "AdVerifications", "Verification"}, elements));
    }

    /**
     * First message wins within each target. While inCreative is set, validationError is left
     * alone, so creative problems do not block the whole document directly.
     */
    public final void recordError(String message) {
        if (inCreative) {
            if (creativeError == null) creativeError = message;
        } else if (validationError == null) {
            validationError = message;
        }
    }

    /**
     * Builds a key from the extension type and the element names after the first Extension in the
     * path. For type "ab]c" and path …/Extensions/Extension/Foo/Bar the key is
     * "Extension[type=abc]/Foo/Bar"; dropping ']' stops the type from closing the bracket early.
     */
    public final String extensionPath() {
        int start = elementPath.indexOf("Extension");
        String base = extensionType == null || extensionType.isEmpty()
                ? "Extension" : "Extension[type=" + extensionType.replace("]", "") + "]";
        // When Extension is itself the last element, the key is just the base, with no path
        // suffix.
        if (start + 1 >= elementPath.size()) return base;
        StringBuilder out = new StringBuilder(base);
        for (int i = start + 1; i < elementPath.size(); i++) out.append('/').append(elementPath.get(i));
        return out.toString();
    }

    /**
     * Skips the seven fixed entries from VAST through CreativeExtension and appends the rest. For
     * example, type "x" and a child Foo give "CreativeExtension[type=x]/Foo".
     */
    public final String creativeExtensionPath() {
        String base = creativeExtensionType == null || creativeExtensionType.isEmpty()
                ? "CreativeExtension"
                : "CreativeExtension[type=" + creativeExtensionType.replace("]", "") + "]";
        StringBuilder out = new StringBuilder(base);
        for (int i = 7; i < elementPath.size(); i++) out.append('/').append(elementPath.get(i));
        return out.toString();
    }

    /**
     * True for a leaf element, one with no child elements, that lies strictly below a
     * CreativeExtension of an InLine creative. The leaf test keeps container elements from adding
     * their concatenated whitespace or text.
     */
    public final boolean isInCreativeExtension(VastElementState state) {
        return !state.hasText && elementPath.size() > 7 && elementPath.size() >= 7
                && "VAST".equals(elementPath.get(0))
                && "Ad".equals(elementPath.get(1))
                && "InLine".equals(elementPath.get(2))
                && "Creatives".equals(elementPath.get(3))
                && "Creative".equals(elementPath.get(4))
                && "CreativeExtensions".equals(elementPath.get(5))
                && "CreativeExtension".equals(elementPath.get(6));
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        if (!elementStack.isEmpty() && length != 0) {
            VastElementState state = elementStack.peek();
            if (state.text.length() + length > 262144) throw new SAXException("VAST element text limit exceeded");
            state.text.append(ch, start, length);
        }
    }

    @Override
    public final void startElement(String namespace, String localName, String qName, Attributes attrs) throws SAXException {
        String name = VastXmlParser.localName(localName, qName);
        if (++elementCount > 20000) throw new SAXException("VAST element count limit exceeded");
        if (elementPath.size() + 1 > 64) throw new SAXException("VAST depth limit exceeded");
        // Marks the parent as having a child element. endElement later treats !hasText as "leaf
        // element" for extension capture.
        if (!elementStack.isEmpty()) elementStack.peek().hasText = true;
        elementPath.add(name);
        elementStack.push(new VastElementState(attrs));

        // The root is handled here and returns early, so no ad or creative matching runs at depth
        // one.
        if (elementPath.size() == 1) {
            rootName = safeName(name);
            if ("VAST".equals(name)) {
                foundVastRoot = true;
                vastVersion = VastXmlParser.getAttribute(attrs, "version");
            }
            return;
        }

        // Invalid sequence or conditionalAd values are reported but do not stop the Ad from being
        // built. The sequence then becomes null, and conditionalAd falls back to parseBoolean's
        // handling with default false.
        if (matchesPath("VAST", "Ad")) {
            if (ads.size() >= MAX_ADS) throw new SAXException("VAST ad count limit exceeded");
            String adSequence = VastXmlParser.getAttribute(attrs, "sequence");
            String conditional = VastXmlParser.getAttribute(attrs, "conditionalAd");
            if (adSequence != null) {
                Integer sequenceValue = VastXmlParser.parseInteger(adSequence);
                if (sequenceValue == null || sequenceValue <= 0) recordError("Ad sequence must be a positive integer");
            }
            if (conditional != null) {
                String lower = conditional.trim().toLowerCase(Locale.US);
                // Accepts true, false, 1 or 0, compared after trimming and in any case, so " TRUE
                // " passes.
                if (!"true".equals(lower) && !"false".equals(lower) && !"1".equals(lower) && !"0".equals(lower)) {
                    recordError("Ad conditionalAd must be a boolean");
                }
            }
            VastAdBuilder ad = new VastAdBuilder();
            ad.id = VastXmlParser.getAttribute(attrs, "id");
            Integer sequence = VastXmlParser.parseInteger(adSequence);
            // A sequence of "3" is kept as 3, while "0", "-1" or non-numbers become null.
            ad.sequence = sequence == null || sequence <= 0 ? null : sequence;
            ad.conditionalAd = VastXmlParser.parseBoolean(conditional, false);
            ad.adType = VastXmlParser.getAttribute(attrs, "adType");
            currentAd = ad;
            // Per-ad counters and the ad error are reset here, because every Ad is validated on
            // its own when it closes.
            inlineOrWrapperCount = 0;
            impressionCount = 0;
            adError = null;
        } else if (isAdChild("InLine")) {
            // A second InLine or Wrapper writes validationError directly. The later kind
            // assignment still wins on the builder, but the Ad is rejected at its end because the
            // count is not one.
            inlineOrWrapperCount++;
            if (inlineOrWrapperCount > 1) validationError = "Ad must contain exactly one InLine or Wrapper";
            if (currentAd != null) currentAd.kind = VastAd.Kind.INLINE;
        } else if (isAdChild("Wrapper")) {
            inlineOrWrapperCount++;
            if (inlineOrWrapperCount > 1) validationError = "Ad must contain exactly one InLine or Wrapper";
            if (currentAd != null) {
                currentAd.kind = VastAd.Kind.WRAPPER;
                // If absent, followAdditionalWrappers defaults to true, while allowMultipleAds and
                // fallbackOnNoAd default to false.
                currentAd.followAdditionalWrappers = VastXmlParser.parseBoolean(VastXmlParser.getAttribute(attrs, "followAdditionalWrappers"), true);
                currentAd.allowMultipleAds = VastXmlParser.parseBoolean(VastXmlParser.getAttribute(attrs, "allowMultipleAds"), false);
                currentAd.fallbackOnNoAd = VastXmlParser.parseBoolean(VastXmlParser.getAttribute(attrs, "fallbackOnNoAd"), false);
            }
        } else if (isCreativePath()) {
            // Opens a creative scope. Errors from here until the Creative closes go to
            // creativeError.
            inCreative = true;
            creativeError = null;
            String sequence = VastXmlParser.getAttribute(attrs, "sequence");
            // The sequence is validated only in strict mode. In either mode an invalid or
            // non-positive value is stored as null.
            if (config.isStrict() && sequence != null) {
                Integer sequenceValue = VastXmlParser.parseInteger(sequence);
                if (sequenceValue == null || sequenceValue <= 0) recordError("Creative sequence must be a positive integer");
            }
            creativeId = VastXmlParser.getAttribute(attrs, "id");
            creativeAdId = VastXmlParser.getAttribute(attrs, "adId");
            Integer sequenceValue = VastXmlParser.parseInteger(sequence);
            creativeSequence = sequenceValue == null || sequenceValue <= 0 ? null : sequenceValue;
            creativeApiFramework = VastXmlParser.getAttribute(attrs, "apiFramework");
            // Clears buffers left by any earlier creative in case the previous end did not run for
            // this scope.
            universalAdIds.clear(); creativeExtensions.clear(); creativeExtensionType = null; currentLinear = null;
            nonLinearTrackings.clear(); nonLinearCreatives.clear(); companionCreatives.clear();
        } else if (isCreativePath("Linear")) {
            String skipOffset = VastXmlParser.getAttribute(attrs, "skipoffset");
            // An invalid skipoffset is reported only in strict mode; in both modes the linear gets
            // whatever VastOffset.parse returns.
            if (config.isStrict() && skipOffset != null && VastOffset.parse(skipOffset) == null) recordError("Linear skipoffset is invalid");
            currentLinear = new VastLinearBuilder();
            // A linear created from the Creative's attributes carries the creative id, so
            // creativeId must already be set from the Creative start tag.
            currentLinear.id = creativeId;
            currentLinear.skipOffset = VastOffset.parse(skipOffset);
        } else if (isCreativePath("Linear", "Icons", "Icon")) {
            // The icon draft takes its data from the start-tag attributes, while clicks, tracking
            // and resources are added as child elements close.
            currentIcon = new VastInteractiveCreative(attrs);
        } else if (isCreativePath("Linear", "Icons", "Icon", "IconClicks", "IconClickFallbackImages", "IconClickFallbackImage")) {
            // A fallback image starts without a URI. It is kept only if a StaticResource child
            // later supplies a valid one.
            VastUriHolder fallbackImage = new VastUriHolder();
            VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attrs, "width"));
            VastXmlParser.parseNonNegativeInt(VastXmlParser.getAttribute(attrs, "height"));
            iconFallbackImage = fallbackImage;
        } else if (isCreativePath("NonLinearAds")) {
            // Non-linear buffers are reset at each NonLinearAds start, so only the last
            // NonLinearAds in a creative contributes.
            nonLinearTrackings.clear(); nonLinearCreatives.clear();
        } else if (isCreativePath("NonLinearAds", "NonLinear")) {
            nonLinearDraft = new VastNonLinearBuilder(attrs);
        } else if (isCreativePath("CompanionAds")) {
            // Normalizes the value, for example " ALL " to "all". Any other value, such as "some",
            // leaves companionRequired null and records an error.
            String required = VastXmlParser.getAttribute(attrs, "required");
            String requiredValue = null;
            if (required != null) {
                String value = required.trim().toLowerCase(Locale.US);
                if ("all".equals(value) || "any".equals(value) || "none".equals(value)) requiredValue = value;
            }
            companionRequired = requiredValue;
            if (VastXmlParser.getAttribute(attrs, "required") != null && companionRequired == null) recordError("CompanionAds required must be all, any, or none");
            companionCreatives.clear();
        } else if (isCreativePath("CompanionAds", "Companion")) {
            // A Companion needs numeric, non-negative width and height. Failures are reported in
            // every mode, but the draft is still created.
            String width = VastXmlParser.getAttribute(attrs, "width");
            Integer widthValue = VastXmlParser.parseInteger(width);
            if (width == null || widthValue == null || widthValue < 0) recordError("Companion width must be a non-negative integer");
            String height = VastXmlParser.getAttribute(attrs, "height");
            Integer heightValue = VastXmlParser.parseInteger(height);
            if (height == null || heightValue == null || heightValue < 0) recordError("Companion height must be a non-negative integer");
            companionDraft = new VastCompanionBuilder(attrs);
        } else if (isVerificationPath()) verificationDraft = new VastCreativeGroup(VastXmlParser.getAttribute(attrs, "vendor"));
        else if (isCreativePath("CreativeExtensions", "CreativeExtension")) creativeExtensionType = VastXmlParser.getAttribute(attrs, "type");
        else if (matchesAdPath("Extensions", "Extension")) extensionType = VastXmlParser.getAttribute(attrs, "type");
    }

    @Override
    public final void endElement(String namespace, String localName, String qName) {
        // Pops the state before any handling. elementPath still holds the closing element, so the
        // path checks below refer to it.
        VastElementState state = elementStack.pop();
        // Text is trimmed before every use, so whitespace-only content counts as empty.
        String text = state.text.toString().trim();
        Map<String, String> attrs = state.attributes;
        // Only the first matching branch runs, so the order of these checks decides which handler
        // owns an element.
        if (matchesPath("VAST", "Error")) {
            VastUrl error = VastUrl.parse(text);
            if (error != null) errorUrls.add(error);
        } else if (currentAd != null && isInlineOrWrapperChild("Error")) {
            VastUrl error = VastUrl.parse(text);
            if (error != null) currentAd.errors.add(error);
        } else if (currentAd != null && isInlineOrWrapperChild("Impression")) {
            // Counted before the about:blank test, so an about:blank Impression still satisfies
            // the strict "Impression is required" check.
            impressionCount++;
            // about:blank is accepted as a no-op impression and is not recorded.
            if (!"about:blank".equalsIgnoreCase(text)) {
                VastUrl impression = VastUrl.parse(text);
                // In non-strict mode an unparsable impression is silently skipped.
                if (impression == null && config.isStrict()) {
                    validationError = "Impression URI must be HTTP(S) or about:blank";
                } else if (impression != null) {
                    currentAd.impressions.add(impression);
                }
            }
        } else if (currentAd != null && isInlineOrWrapperChild("AdSystem")) {
            currentAd.adSystem = VastXmlParser.emptyToNull(text);
            currentAd.adSystemVersion = attrs.get("version");
        } else if (currentAd != null && isInlineOrWrapperChild("AdTitle")) currentAd.adTitle = VastXmlParser.emptyToNull(text);
        else if (currentAd != null && isInlineOrWrapperChild("Description")) currentAd.description = VastXmlParser.emptyToNull(text);
        else if (currentAd != null && isInlineOrWrapperChild("Advertiser")) {
            currentAd.advertiser = VastXmlParser.emptyToNull(text);
            currentAd.advertiserId = attrs.get("id");
        } else if (currentAd != null && isInlineOrWrapperChild("AdServingId")) currentAd.adServingId = VastXmlParser.emptyToNull(text);
        else if (currentAd != null && isInlineOrWrapperChild("Expires")) {
            // A negative or non-numeric Expires is stored as null rather than as an error.
            Integer expires = VastXmlParser.parseInteger(text);
            currentAd.expires = expires == null || expires < 0 ? null : expires;
        } else if (currentAd != null && isInlineOrWrapperChild("Pricing")) {
            if (!text.isEmpty()) currentAd.pricing = new VastPricing();
        } else if (currentAd != null && isInlineOrWrapperChild("Survey")) {
            VastUrl survey = VastUrl.parse(text);
            if (survey != null) currentAd.survey = new VastSurvey();
        } else if (currentAd != null && isInlineOrWrapperChild("Category")) {
            if (!text.isEmpty()) currentAd.categories.add(new VastCategory(attrs.get("authority"), text));
        } else if (currentAd != null && isInlineOrWrapperChild("BlockedAdCategories")) {
            if (!text.isEmpty()) currentAd.extensions.add(new VastCategory(attrs.get("authority"), text));
        } else if (currentAd != null && matchesPath("VAST", "Ad", "Wrapper", "VASTAdTagURI")) {
            currentAd.adTagUri = VastUrl.parse(text);
        } else if (currentAd != null && matchesAdPath("ViewableImpression", "Viewable")) {
            VastUrl trackingUrl = VastUrl.parse(text); if (trackingUrl != null) currentAd.viewableImpressions.add(trackingUrl);
        } else if (currentAd != null && matchesAdPath("ViewableImpression", "NotViewable")) {
            VastUrl trackingUrl = VastUrl.parse(text); if (trackingUrl != null) currentAd.notViewableImpressions.add(trackingUrl);
        } else if (currentAd != null && matchesAdPath("ViewableImpression", "ViewUndetermined")) {
            VastUrl trackingUrl = VastUrl.parse(text); if (trackingUrl != null) currentAd.viewUndeterminedImpressions.add(trackingUrl);
        } else if (isCreativePath("UniversalAdId")) {
            if (!text.isEmpty()) universalAdIds.add(new VastUniversalAdId(attrs.get("idRegistry"), text));
        } else if (currentLinear != null && isCreativePath("Linear", "Duration")) currentLinear.duration = TimeParser.parseToMillis(text);
        else if (currentLinear != null && isCreativePath("Linear", "AdParameters")) {
            currentLinear.adParameters = VastXmlParser.emptyToNull(text);
            currentLinear.adParametersXmlEncoded = VastXmlParser.parseBoolean(attrs.get("xmlEncoded"), false);
        } else if (currentLinear != null && isCreativePath("Linear", "TrackingEvents", "Tracking")) {
            // Tracking needs a parseable URL and a non-blank event. A progress event without a
            // valid offset, or any offset that fails to parse, is dropped in every mode but
            // reported only in strict mode. For example, event="progress" with no offset is
            // dropped.
            VastUrl tracking = VastUrl.parse(text); String event = attrs.get("event"); VastOffset offset = VastOffset.parse(attrs.get("offset"));
            boolean progressWithoutOffset = "progress".equals(event) && offset == null;
            boolean invalidOffset = attrs.get("offset") != null && offset == null;
            if (config.isStrict() && progressWithoutOffset) {
                recordError("Linear progress Tracking requires a valid offset");
            } else if (config.isStrict() && invalidOffset) {
                recordError("Linear Tracking offset is invalid");
            }
            if (!progressWithoutOffset && !invalidOffset && tracking != null && event != null && !event.trim().isEmpty())
                currentLinear.trackingEvents.add(new VastTracking(event.trim(), tracking, offset));
        } else if (currentLinear != null && isCreativePath("Linear", "MediaFiles", "MediaFile")) {
            // Checks run in order delivery, type, width, height, and only the first failure is
            // kept. The file is dropped whenever there is an error, but the error is recorded only
            // in strict mode.
            VastUrl media = VastUrl.parse(text); String mediaError = null;
            if (VastXmlParser.isBlank(attrs.get("delivery"))) mediaError = "MediaFile delivery is required";
            else if (VastXmlParser.isBlank(attrs.get("type"))) mediaError = "MediaFile type is required";
            else {
                String width = attrs.get("width"); Integer widthValue = VastXmlParser.parseInteger(width);
                if (width == null || widthValue == null || widthValue < 0) mediaError = "MediaFile width must be a non-negative integer";
                else {
                    String height = attrs.get("height"); Integer heightValue = VastXmlParser.parseInteger(height);
                    if (height == null || heightValue == null || heightValue < 0) mediaError = "MediaFile height must be a non-negative integer";
                }
            }
            if (mediaError != null && config.isStrict()) recordError(mediaError);
            if (media != null && mediaError == null) {
                // Width and height were validated above; the bitrate attributes are optional and
                // go through the same non-negative parser.
                int mediaWidth = VastXmlParser.parseNonNegativeInt(attrs.get("width"));
                int mediaHeight = VastXmlParser.parseNonNegativeInt(attrs.get("height"));
                int bitrate = VastXmlParser.parseNonNegativeInt(attrs.get("bitrate"));
                int minBitrate = VastXmlParser.parseNonNegativeInt(attrs.get("minBitrate"));
                int maxBitrate = VastXmlParser.parseNonNegativeInt(attrs.get("maxBitrate"));
                VastXmlParser.parseBoolean(attrs.get("scalable"), false);
                VastXmlParser.parseBoolean(attrs.get("maintainAspectRatio"), false);
                currentLinear.mediaFiles.add(new VastMediaFile(media, attrs.get("delivery"), attrs.get("type"), attrs.get("codec"), attrs.get("apiFramework"), mediaWidth, mediaHeight, bitrate, minBitrate, maxBitrate));
            }
        } else if (currentLinear != null && isCreativePath("Linear", "MediaFiles", "Mezzanine")) {
            VastUrl media = VastUrl.parse(text);
            if (media != null) {
                VastXmlParser.parseNonNegativeInt(attrs.get("width"));
                VastXmlParser.parseNonNegativeInt(attrs.get("height"));
                currentLinear.mezzanines.add(new VastMediaAsset());
            }
        } else if (currentLinear != null && isCreativePath("Linear", "MediaFiles", "InteractiveCreativeFile")) {
            VastUrl resource = VastUrl.parse(text);
            if (resource != null) {
                VastXmlParser.lookupValue("type", attrs);
                VastXmlParser.parseBoolean(attrs.get("variableDuration"), false);
                currentLinear.interactiveCreativeFiles.add(new VastInteractiveCreativeFile());
            }
        } else if (currentLinear != null && isCreativePath("Linear", "MediaFiles", "ClosedCaptionFiles", "ClosedCaptionFile")) {
            VastUrl resource = VastUrl.parse(text);
            if (resource != null) {
                VastXmlParser.lookupValue("type", attrs);
                currentLinear.closedCaptionFiles.add(new VastClosedCaptionFile());
            }
        } else if (currentLinear != null && isCreativePath("Linear", "VideoClicks", "ClickThrough")) currentLinear.clickThrough = VastActionUri.parse(text);
        else if (currentLinear != null && isCreativePath("Linear", "VideoClicks", "ClickTracking")) {
            // Invalid tracking URIs are skipped rather than recorded as errors.
            VastUrl tracking = VastUrl.parse(text); if (tracking != null) currentLinear.clickTrackings.add(tracking);
        }
        else if (currentLinear != null && isCreativePath("Linear", "VideoClicks", "CustomClick")) {
            VastUrl tracking = VastUrl.parse(text); if (tracking != null) currentLinear.customClicks.add(tracking);
        }
        else if (currentIcon != null && isCreativePath("Linear", "Icons", "Icon", "IconClicks", "IconClickThrough")) {
            // The icon click-through is parsed but not kept.
            VastActionUri.parse(text);
        }
        else if (currentIcon != null && isCreativePath("Linear", "Icons", "Icon", "IconClicks", "IconClickTracking")) {
            VastUrl tracking = VastUrl.parse(text); if (tracking != null) currentIcon.trackingEvents.add(tracking);
        }
        else if (currentIcon != null && isCreativePath("Linear", "Icons", "Icon", "IconViewTracking")) {
            VastUrl tracking = VastUrl.parse(text); if (tracking != null) currentIcon.extensions.add(tracking);
        }
        else if (iconFallbackImage != null && isCreativePath("Linear", "Icons", "Icon", "IconClicks", "IconClickFallbackImages", "IconClickFallbackImage", "AltText")) {
            // Fallback image alt text is not kept.
        }
        else if (iconFallbackImage != null && isCreativePath("Linear", "Icons", "Icon", "IconClicks", "IconClickFallbackImages", "IconClickFallbackImage", "StaticResource")) iconFallbackImage.uri = VastUrl.parse(text);
        else if (nonLinearDraft != null && isCreativePath("NonLinearAds", "NonLinear", "AdParameters")) {
            nonLinearDraft.adParameters = VastXmlParser.emptyToNull(text); nonLinearDraft.xmlEncoded = VastXmlParser.parseBoolean(attrs.get("xmlEncoded"), false);
        } else if (nonLinearDraft != null && isCreativePath("NonLinearAds", "NonLinear", "NonLinearClickThrough")) nonLinearDraft.clickThrough = VastActionUri.parse(text);
        else if (nonLinearDraft != null && isCreativePath("NonLinearAds", "NonLinear", "NonLinearClickTracking")) {
            VastUrl tracking = VastUrl.parse(text); if (tracking != null) nonLinearDraft.extensions.add(tracking);
        }
        else if (isCreativePath("NonLinearAds", "TrackingEvents", "Tracking")) {
            VastUrl tracking = VastUrl.parse(text); String event = attrs.get("event");
            if (tracking != null && event != null && !event.trim().isEmpty()) nonLinearTrackings.add(new VastTracking(event.trim(), tracking, VastOffset.parse(attrs.get("offset"))));
        }
        else if (companionDraft != null && isCreativePath("CompanionAds", "Companion", "AdParameters")) {
            companionDraft.adParameters = VastXmlParser.emptyToNull(text);
            companionDraft.adParametersXmlEncoded = VastXmlParser.parseBoolean(attrs.get("xmlEncoded"), false);
        } else if (companionDraft != null && isCreativePath("CompanionAds", "Companion", "AltText")) companionDraft.altText = VastXmlParser.emptyToNull(text);
        else if (companionDraft != null && isCreativePath("CompanionAds", "Companion", "CompanionClickThrough")) companionDraft.clickThrough = VastActionUri.parse(text);
        else if (companionDraft != null && isCreativePath("CompanionAds", "Companion", "CompanionClickTracking")) {
            VastUrl tracking = VastUrl.parse(text); if (tracking != null) companionDraft.clickTrackings.add(tracking);
        }
        else if (companionDraft != null && isCreativePath("CompanionAds", "Companion", "TrackingEvents", "Tracking")) {
            VastUrl tracking = VastUrl.parse(text); String event = attrs.get("event");
            if (tracking != null && event != null && !event.trim().isEmpty()) companionDraft.extensions.add(new VastTracking(event.trim(), tracking, VastOffset.parse(attrs.get("offset"))));
        }
        else {
            String lastElement = elementPath.isEmpty() ? null : (String) CommonUtils2.getFromEnd(1, elementPath);
            // Handles resource elements that sit directly under an Icon, NonLinear or Companion;
            // other unmatched elements fall through to the verification checks.
            if (("StaticResource".equals(lastElement)
                    || "HTMLResource".equals(lastElement)
                    || "IFrameResource".equals(lastElement))
                    && (isCreativePath("Linear", "Icons", "Icon", lastElement)
                    || isCreativePath("NonLinearAds", "NonLinear", lastElement)
                    || isCreativePath("CompanionAds", "Companion", lastElement))) {
                // Empty text adds nothing. An HTMLResource is accepted for any non-empty text.
                // Static and IFrame resources need a parseable URL, and a StaticResource without
                // creativeType is reported but still added.
                if (!text.isEmpty()) {
                    // Static and IFrame resources without a valid URL are skipped.
                    VastCreativeResource resource = null;
                    if ("StaticResource".equals(elementPath.get(elementPath.size() - 1))) {
                        if (VastUrl.parse(text) != null) {
                            if (VastXmlParser.isBlank(attrs.get("creativeType"))) recordError("StaticResource creativeType is required");
                            resource = new VastCreativeResource();
                        }
                    } else if ("IFrameResource".equals(elementPath.get(elementPath.size() - 1))) {
                        if (VastUrl.parse(text) != null) resource = new VastCreativeResource();
                    } else resource = new VastCreativeResource();
                    if (resource != null) {
                        // The resource goes to the first open draft whose name appears in the
                        // path, checked in the order Icon, NonLinear, Companion.
                        if (currentIcon != null && elementPath.contains("Icon")) currentIcon.clickTrackings.add(resource);
                        else if (nonLinearDraft != null && elementPath.contains("NonLinear")) nonLinearDraft.trackingEvents.add(resource);
                        else if (companionDraft != null && elementPath.contains("Companion")) companionDraft.trackingEvents.add(resource);
                    }
                }
            }
            else if (verificationDraft != null && isVerificationPath("JavaScriptResource")) {
                // Each JavaScriptResource, ExecutableResource or Tracking child with a valid URL
                // is added to the open verification draft; other children are ignored here.
                VastUrl resource = VastUrl.parse(text); if (resource != null) verificationDraft.trackingEvents.add(new VastVerification.JavaScriptResource(resource, attrs.get("apiFramework"), VastXmlParser.parseBoolean(attrs.get("browserOptional"), false)));
            } else if (verificationDraft != null && isVerificationPath("ExecutableResource")) {
                VastUrl resource = VastUrl.parse(text); if (resource != null) verificationDraft.clickTrackings.add(new VastVerification.ExecutableResource(resource, attrs.get("apiFramework"), attrs.get("type")));
            } else if (verificationDraft != null && isVerificationPath("TrackingEvents", "Tracking")) {
                VastUrl resource = VastUrl.parse(text); String event = attrs.get("event");
                // Verification tracking keeps the trimmed event and has no offset.
                if (resource != null && event != null) verificationDraft.extensions.add(new VastTracking(event.trim(), resource, null));
            } else if (verificationDraft != null && isVerificationPath("VerificationParameters")) {
                verificationDraft.adParameters = VastXmlParser.emptyToNull(text);
            }
        }

        // Runs after the branch chain for every leaf element inside an open Ad, so extension
        // values are captured even when a branch above already handled the element.
        if (currentAd != null && !state.hasText) {
            boolean inExtension = false;
            // Finds the first Extensions/Extension pair. The element counts only if at least one
            // name follows Extension, so the Extension element itself is never stored. For
            // example, …/Extensions/Extension/Foo with text "bar" adds "bar" under key
            // "Extension[type=t]/Foo".
            for (int i = 0; i + 1 < elementPath.size(); i++) {
                if ("Extensions".equals(elementPath.get(i)) && "Extension".equals(elementPath.get(i + 1))) {
                    inExtension = i + 2 < elementPath.size();
                    break;
                }
            }
            if (inExtension && !text.isEmpty()) {
                String key = extensionPath();
                List<String> values = (List<String>) currentAd.trackingByEvent.get(key);
                if (values == null) {
                    values = new ArrayList<>();
                    currentAd.trackingByEvent.put(key, values);
                }
                values.add(text);
            }
        }
        // Same collection for leaf elements under an InLine CreativeExtension; values with the
        // same key accumulate in a list in document order.
        if (isInCreativeExtension(state) && !text.isEmpty()) {
            String key = creativeExtensionPath();
            List<String> values = creativeExtensions.get(key);
            if (values == null) {
                values = new ArrayList<>();
                creativeExtensions.put(key, values);
            }
            values.add(text);
        }

        // Container closings commit their drafts. These are checked against the current path after
        // the text handlers above have run.
        if (isCreativePath("Linear", "Icons", "Icon", "IconClicks", "IconClickFallbackImages", "IconClickFallbackImage") && iconFallbackImage != null) {
            // The fallback image is added to the icon only when its StaticResource gave a valid
            // URI; the draft is cleared either way.
            if (currentIcon != null && iconFallbackImage.uri != null) currentIcon.errors.add(new VastIconFallbackImage());
            iconFallbackImage = null;
        } else if (isCreativePath("Linear", "Icons", "Icon") && currentIcon != null) {
            // The icon is kept only if a Linear is open, and the draft is cleared in both cases.
            if (currentLinear != null) currentLinear.icons.add(new VastIcon(currentIcon.program, currentIcon.clickTrackings, currentIcon.trackingEvents, currentIcon.extensions, currentIcon.errors));
            currentIcon = null;
        } else if (isCreativePath("NonLinearAds", "NonLinear") && nonLinearDraft != null) {
            nonLinearCreatives.add(new VastNonLinear(nonLinearDraft.id, nonLinearDraft.width, nonLinearDraft.height, nonLinearDraft.expandedWidth, nonLinearDraft.expandedHeight, nonLinearDraft.scalable, nonLinearDraft.maintainAspectRatio, nonLinearDraft.minSuggestedDuration, nonLinearDraft.apiFramework, nonLinearDraft.trackingEvents, nonLinearDraft.adParameters, nonLinearDraft.xmlEncoded, nonLinearDraft.clickThrough, nonLinearDraft.extensions));
            nonLinearDraft = null;
        } else if (isCreativePath("CompanionAds", "Companion") && companionDraft != null) {
            // Resources are stored in trackingEvents, so an empty list means no resource. The
            // error is recorded, but the companion is still added to the list.
            if (companionDraft.trackingEvents.isEmpty()) recordError("Companion requires at least one creative resource");
            companionCreatives.add(companionDraft.build()); companionDraft = null;
        } else if (isVerificationPath() && verificationDraft != null) {
            // A verification with no resources and no tracking is discarded.
            if (!verificationDraft.trackingEvents.isEmpty() || !verificationDraft.clickTrackings.isEmpty() || !verificationDraft.extensions.isEmpty())
                currentAd.verifications.add(new VastVerification(verificationDraft.id, verificationDraft.trackingEvents, verificationDraft.clickTrackings, verificationDraft.extensions, verificationDraft.adParameters));
            verificationDraft = null;
        } else if (isCreativePath()) {
            VastCreativeInfo creativeInfo = new VastCreativeInfo(creativeId, creativeAdId, creativeSequence, creativeApiFramework, universalAdIds, creativeExtensions);
            // The first UniversalAdId value, if any, becomes the linear's adId.
            String adParameters = universalAdIds.isEmpty() ? null : universalAdIds.get(0).value;
            VastLinear linear;
            if (currentLinear == null) {
                linear = null;
            } else {
                currentLinear.creativeInfo = creativeInfo;
                currentLinear.adId = adParameters;
                linear = new VastLinear(currentLinear);
            }
            // Because inCreative is still set, these errors go into creativeError and can cause
            // the whole creative to be dropped.
            if ("InLine".equals(elementPath.get(2)) && linear != null && (linear.duration == null || linear.mediaFiles.isEmpty()))
                recordError("InLine Linear requires Duration and MediaFile");
            if ("InLine".equals(elementPath.get(2))) {
                // Validation receives a VastAd built from the ad builder as it stands, and a
                // failure is recorded as a creative error.
                try { VastXmlParser.validateUniversalAdId(this, new VastAd(currentAd), creativeInfo); }
                catch (VastParseException err) { recordError(err.getMessage()); }
            }
            // A creative with an error contributes nothing. Only the first such error in the Ad is
            // kept in adError.
            if (creativeError == null) {
                if (linear != null) currentAd.linears.add(linear);
                if (!nonLinearCreatives.isEmpty() || !nonLinearTrackings.isEmpty()) currentAd.addNonLinear(new VastNonLinearCreative(creativeInfo, nonLinearCreatives, nonLinearTrackings));
                if (!companionCreatives.isEmpty()) currentAd.addCompanion(new VastCompanionCreative(creativeInfo, companionRequired, companionCreatives));
            } else if (adError == null) {
                adError = creativeError;
            }
            // Resets every piece of creative state so the next Creative starts empty.
            inCreative = false; creativeError = null; creativeId = null; creativeAdId = null; creativeSequence = null; creativeApiFramework = null;
            universalAdIds.clear(); creativeExtensions.clear(); creativeExtensionType = null; currentLinear = null; nonLinearTrackings.clear(); nonLinearCreatives.clear(); companionRequired = null; companionCreatives.clear();
        } else if (isCreativePath("CreativeExtensions", "CreativeExtension")) creativeExtensionType = null;
        else if (matchesAdPath("Extensions", "Extension")) extensionType = null;
        else if (matchesPath("VAST", "Ad")) {
            if (inlineOrWrapperCount != 1) validationError = "Ad must contain exactly one InLine or Wrapper";
            else if (config.isStrict() && impressionCount == 0) validationError = "Impression is required";
            else if (currentAd != null && currentAd.hasKind()) {
                VastAd ad = new VastAd(currentAd);
                // adError becomes a validation error only when every creative failed. For example,
                // with one good and one bad creative the Ad is kept and no validation error is
                // raised.
                if (adError != null && ad.linears.isEmpty() && ad.nonLinears.isEmpty() && ad.companions.isEmpty()) recordError(adError);
                ads.add(ad);
            }
            // Cleared on every Ad end, whether or not the Ad was kept, so the next Ad starts
            // fresh.
            currentAd = null;
        }
        // The path is shortened last, so all the checks above see the closing element.
        elementPath.remove(elementPath.size() - 1);
    }

    /**
     * Keeps letters, digits, '_', '-', ':' and '.', up to 64 characters. For example, "v:VAST!"
     * becomes "v:VAST", and a name with nothing left becomes "unknown".
     */
    private static String safeName(String name) {
        if (name == null || name.isEmpty()) return "unknown";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < name.length() && out.length() < 64; i++) {
            char c = name.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == ':' || c == '.') out.append(c);
        }
        return out.length() == 0 ? "unknown" : out.toString();
    }

    /**
     * Concatenates prefix and rest into a new array, used to build the two full verification
     * paths.
     */
    private static String[] combine(String[] prefix, String[] rest) {
        String[] out = new String[prefix.length + rest.length];
        System.arraycopy(prefix, 0, out, 0, prefix.length);
        System.arraycopy(rest, 0, out, prefix.length, rest.length); return out;
    }
}
