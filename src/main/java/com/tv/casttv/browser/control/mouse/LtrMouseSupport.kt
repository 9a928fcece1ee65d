package com.tv.casttv.browser.control.mouse

/**
 * mouseManager must be assigned before use; MouseManager sets it in its constructor.
 */
class LtrMouseSupport : IMouseSupport {
    lateinit var mouseManager: MouseManager
}
