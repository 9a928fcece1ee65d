/*
 * Immutable record of one verification entry: vendor, parameters and three resource lists, with
 * equality and hashing over all five. The nested JavaScriptResource and ExecutableResource types
 * are value objects with field-wise equality, used as elements of those lists.
 */
package com.melmerel.sdk.vast;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class VastVerification {
    public final String vendor;
    public final List javaScriptResources;
    public final List executableResources;
    public final List trackingEvents;
    public final String parameters;

    /**
     * Each list is stored as ListUtils.unmodifiableCopy returns it for the argument given.
     */
    public VastVerification(final String vendor, final ArrayList javaScriptResources, final ArrayList executableResources, final ArrayList trackingEvents, final String parameters) {
        this.vendor = vendor;
        this.javaScriptResources = ListUtils.unmodifiableCopy(javaScriptResources);
        this.executableResources = ListUtils.unmodifiableCopy(executableResources);
        this.trackingEvents = ListUtils.unmodifiableCopy(trackingEvents);
        this.parameters = parameters;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VastVerification vastVerification)) {
            return false;
        }
        // Lists compare element by element in order, so the same resources in a different order
        // make two verifications unequal.
        return Objects.equals(vendor, vastVerification.vendor)
                && Objects.equals(parameters, vastVerification.parameters)
                && javaScriptResources.equals(vastVerification.javaScriptResources)
                && executableResources.equals(vastVerification.executableResources)
                && trackingEvents.equals(vastVerification.trackingEvents);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so objects that are equal also hash
        // equally.
        return Objects.hash(vendor, javaScriptResources, executableResources, trackingEvents, parameters);
    }

    /**
     * One JavaScript verification resource: its URL, its API framework and whether a browser is
     * optional.
     */
    public static final class JavaScriptResource {
        public final VastUrl uri;
        public final String apiFramework;
        public final boolean browserOptional;

        public JavaScriptResource(final VastUrl uri, final String apiFramework, final boolean browserOptional) {
            this.uri = uri;
            this.apiFramework = apiFramework;
            this.browserOptional = browserOptional;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof final JavaScriptResource javaScriptResource)) {
                return false;
            }
            // Equal only when the flag, the URL and the API framework all match, with a null API
            // framework equal only to null.
            return browserOptional == javaScriptResource.browserOptional
                    && uri.equals(javaScriptResource.uri)
                    && Objects.equals(apiFramework, javaScriptResource.apiFramework);
        }

        @Override
        public int hashCode() {
            return Objects.hash(uri, apiFramework, browserOptional);
        }
    }

    /**
     * One executable verification resource: its URL, its API framework and its type.
     */
    public static final class ExecutableResource {
        public final VastUrl uri;
        public final String apiFramework;
        public final String type;

        public ExecutableResource(final VastUrl uri, final String apiFramework, final String type) {
            this.uri = uri;
            this.apiFramework = apiFramework;
            this.type = type;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof final ExecutableResource executableResource)) {
                return false;
            }
            // A null API framework or type is equal only to null in the other resource.
            return uri.equals(executableResource.uri)
                    && Objects.equals(apiFramework, executableResource.apiFramework)
                    && Objects.equals(type, executableResource.type);
        }

        @Override
        public int hashCode() {
            return Objects.hash(uri, apiFramework, type);
        }
    }
}
