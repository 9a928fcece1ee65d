/*
 * Records a failed VAST load as a stage, a reason and an ordered, read-only map of text
 * attributes. describe builds the base map from the stage, reason, wrapper depth, response and
 * error, and classify picks the reason for an I/O failure. summarize returns a new instance with
 * ad, linear and media file counts and rejection totals added, leaving the receiver unchanged.
 */
package com.melmerel.sdk.diagnostics;

import com.melmerel.sdk.player.VastMediaSelector;
import com.melmerel.sdk.resolve.VastLoadResponse;
import com.melmerel.sdk.vast.VastAd;
import com.melmerel.sdk.vast.VastLinear;
import com.melmerel.sdk.vast.VastMediaFile;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Why and where a VAST load failed, as flat text attributes that go into the load-error beacon.
 */
public final class VastFailureDetails {

    public enum Stage {
        INITIAL_REQUEST,
        INITIAL_PARSE,
        WRAPPER_REQUEST,
        WRAPPER_PARSE,
        WRAPPER_RESOLVE,
        MEDIA_SELECTION,
        MEDIA_DOWNLOAD
    }

    public enum Reason {
        INVALID_URL,
        EMPTY_RESPONSE,
        XML_INVALID,
        INVALID_IMPRESSION_URI,
        NO_ELIGIBLE_AD,
        NO_SUPPORTED_MEDIA,
        WRAPPER_LIMIT,
        WRAPPER_LOOP,
        WRAPPER_POLICY,
        NETWORK_ERROR,
        CATEGORY_BLOCKED,
        MEDIA_DOWNLOAD_ERROR
    }

    public final Stage stage;
    public final Reason reason;
    public final Map<String, String> attributes;

    public VastFailureDetails(Stage stage, Reason reason, Map<String, String> attributes) {
        this.stage = stage;
        this.reason = reason;
        // Copying into a LinkedHashMap keeps insertion order and hides later changes to the
        // caller's map; the wrapper makes the field read-only.
        this.attributes = Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
    }

    /**
     * depth is the wrapper level (0 for the initial request, -1 when it does not apply). The
     * response adds its HTTP status and redirect count, the error its class name.
     */
    public static VastFailureDetails describe(Stage stage, Reason reason, int depth, VastLoadResponse response, Throwable error) {
        LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
        // Locale.US keeps lower-casing independent of the device locale, so WRAPPER_PARSE always
        // becomes "wrapper_parse".
        attributes.put("failure_stage", stage.name().toLowerCase(Locale.US));
        attributes.put("failure_reason", reason.name().toLowerCase(Locale.US));
        // A negative depth leaves the key out entirely.
        if (depth >= 0) attributes.put("wrapper_depth", Integer.toString(depth));
        if (response != null) {
            attributes.put("http_status", Integer.toString(response.status));
            attributes.put("redirect_count", Integer.toString(response.redirectCount));
        }
        // Only the class name is recorded, not the exception message.
        if (error != null) attributes.put("error_type", error.getClass().getSimpleName());
        return new VastFailureDetails(stage, reason, attributes);
    }

    /**
     * A URL the client cannot request is INVALID_URL; every other I/O failure is NETWORK_ERROR.
     */
    public static Reason classify(IOException error, VastLoadResponse response) {
        // Walks the whole cause chain, so a MalformedURLException wrapped inside another
        // IOException still gives INVALID_URL; the response argument is not consulted.
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            if (cause instanceof MalformedURLException) return Reason.INVALID_URL;
        }
        return Reason.NETWORK_ERROR;
    }

    /**
     * Adds how many ads, linears and media files were examined and why the media files were
     * rejected, e.g. "mime:2,delivery:1".
     */
    public VastFailureDetails summarize(List<VastAd> ads, VastMediaSelector selector, boolean pod) {
        // Starts from a copy of the current attributes, so this instance stays unchanged.
        LinkedHashMap<String, String> summary = new LinkedHashMap<>(attributes);
        int linears = 0;
        int mediaFiles = 0;
        LinkedHashMap<VastMediaSelector.RejectionReason, Integer> rejections = new LinkedHashMap<>();
        for (VastAd ad : ads) {
            for (VastLinear linear : (List<VastLinear>) ad.linears) {
                linears++;
                for (VastMediaFile file : (List<VastMediaFile>) linear.mediaFiles) {
                    mediaFiles++;
                    VastMediaSelector.RejectionReason rejection = selector.evaluate(file);
                    // SUPPORTED files are counted as examined but not as rejected; merge adds one
                    // per reason, keeping each reason in first-seen order.
                    if (rejection != VastMediaSelector.RejectionReason.SUPPORTED) rejections.merge(rejection, 1, Integer::sum);
                }
            }
        }
        // Every ad is counted, including ads with no linears.
        summary.put("ad_count", Integer.toString(ads.size()));
        summary.put("linear_count", Integer.toString(linears));
        summary.put("media_file_count", Integer.toString(mediaFiles));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<VastMediaSelector.RejectionReason, Integer> entry : rejections.entrySet()) {
            if (text.length() > 0) text.append(',');
            text.append(entry.getKey().name().toLowerCase(Locale.US)).append(':').append(entry.getValue());
        }
        // When no file was rejected the key is omitted rather than set to an empty string.
        if (text.length() > 0) summary.put("media_rejections", text.toString());
        summary.put("pod", Boolean.toString(pod));
        return new VastFailureDetails(stage, reason, summary);
    }
}
