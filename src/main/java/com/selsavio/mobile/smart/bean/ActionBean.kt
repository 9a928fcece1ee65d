/*
 * Defines the action messages as a sealed, serializable class hierarchy with six variants, each
 * tagged by one of the string constants below. Each variant uses its constant both as its serial
 * name and as the value of the shared type property.
 */
package com.selsavio.mobile.smart.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each constant is both a subclass serial name and its type value, so renaming one changes that
 * action's serialized tag.
 */
const val ACTION_TYPE_MOUSE = "mouse"
const val ACTION_TYPE_KEY = "key"
const val ACTION_TYPE_TEXT = "text"
const val ACTION_TYPE_FUNCTION = "function"
const val ACTION_TYPE_SEARCH = "search"
const val ACTION_TYPE_BROWSER = "browser"

/**
 * Because the class is sealed, all its variants are declared here, so a when over ActionBean can
 * be exhaustive.
 */
@Serializable
sealed class ActionBean(
    val type: String
){
    /**
     * The meaning and units of x, y and event are not defined in this file.
     */
    @Serializable
    @SerialName(ACTION_TYPE_MOUSE)
    data class Mouse(
        val x : Float,
        val y : Float,
        val event: Int
    ) : ActionBean(ACTION_TYPE_MOUSE)

    @Serializable
    @SerialName(ACTION_TYPE_KEY)
    data class Key(
        val keyCode : Int
    ) : ActionBean(ACTION_TYPE_KEY)

    @Serializable
    @SerialName(ACTION_TYPE_TEXT)
    data class Text(
        val text : String
    ) : ActionBean(ACTION_TYPE_TEXT)

    @Serializable
    @SerialName(ACTION_TYPE_FUNCTION)
    data class Function(
        val function: String
    ) : ActionBean(ACTION_TYPE_FUNCTION)

    @Serializable
    @SerialName(ACTION_TYPE_SEARCH)
    data class Search(
        val keyWords : String
    ) : ActionBean(ACTION_TYPE_SEARCH)

    // Each subclass needs its own serial name; the sealed serializer rejects duplicates.
    @Serializable
    @SerialName(ACTION_TYPE_BROWSER)
    data class Browser(
        val url : String
    ) : ActionBean(ACTION_TYPE_BROWSER)
}
