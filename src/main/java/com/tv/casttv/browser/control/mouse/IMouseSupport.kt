package com.tv.casttv.browser.control.mouse

/**
 * Marker interface with no members.
 */
interface IMouseSupport
