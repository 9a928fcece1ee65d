package com.tv.casttv.browser.control.mouse

/**
 * Declares no members beyond the marker interface.
 */
class RtlMouseSupport : IMouseSupport
