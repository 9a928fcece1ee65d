package com.tv.casttv.browser.control

/**
 * Marker interface with no members.
 */
interface IControlManger
