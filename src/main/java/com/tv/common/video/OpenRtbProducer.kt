/*
 * Holds an id, name, category taxonomy, categories, domain and extensions; all untyped and null by
 * default.
 */
package com.tv.common.video

data class OpenRtbProducer(
    val id: Any? = null,
    val name: Any? = null,
    val categoryTaxonomy: Any? = null,
    val categories: Any? = null,
    val domain: Any? = null,
    val extensions: Any? = null
)
