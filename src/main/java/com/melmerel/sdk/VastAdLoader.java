/*
 * Holds a parser, an HTTP resource loader and a macro replacer, and builds one resolver from those
 * same three objects plus a resolver configuration, so the loader and its resolver share the same
 * instances.
 */
package com.melmerel.sdk;

import com.melmerel.sdk.macro.VastMacroReplacer;
import com.melmerel.sdk.network.HttpVastResourceLoader;
import com.melmerel.sdk.resolve.VastResolver;
import com.melmerel.sdk.resolve.VastResolverConfig;
import com.melmerel.sdk.vast.VastXmlParser;

import java.util.Objects;

public final class VastAdLoader {

    public final VastXmlParser xmlParser;
    public final HttpVastResourceLoader resourceLoader;
    public final VastMacroReplacer macroReplacer;
    public final VastResolver resolver;
    /**
     * Creates the resolver from the given configuration.
     *
     * @throws NullPointerException if {@code resolverConfig} is {@code null}.
     */
    public VastAdLoader(VastXmlParser xmlParser2, HttpVastResourceLoader httpVastResourceLoader, VastMacroReplacer vastMacroReplacer, VastResolverConfig vastResolverConfig) {
        this.xmlParser = xmlParser2;
        this.resourceLoader = httpVastResourceLoader;
        this.macroReplacer = vastMacroReplacer;
        // Only the configuration is checked for null here, and the check runs before the resolver
        // is built, so a missing configuration fails with the name resolverConfig.
        Objects.requireNonNull(vastResolverConfig, "resolverConfig");
        this.resolver = new VastResolver(xmlParser2, httpVastResourceLoader, vastMacroReplacer, vastResolverConfig);
    }

}
