package com.tv.casttv.browser.control

/**
 * The browser's control mode: 0 the mouse, 1 page turning.
 */
interface IControlManger {
    var mode: Byte
}
