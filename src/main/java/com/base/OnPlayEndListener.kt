/*
 * Declares a marker interface with no members in package com.base.
 */
package com.base

interface OnPlayEndListener
