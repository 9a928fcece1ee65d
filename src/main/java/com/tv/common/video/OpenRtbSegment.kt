package com.tv.common.video

/**
 * Id, name and value are specific to the data provider; every field defaults to null.
 */
data class OpenRtbSegment(
    val id: Any? = null, //Id of the data segment specific to the data provider.
    val name: Any? = null, //Name of the data segment specific to the data provider.
    val value: Any? = null, //String representing the value of the data segment. Where possible, the name and value string should be populated with values from the taxonomy provided by the data provider.
    val extensions: Any? = null
)
