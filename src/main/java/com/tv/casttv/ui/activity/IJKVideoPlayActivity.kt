/*
 * Declares the IJKVideoPlayActivity class with no supertype or members.
 */
package com.tv.casttv.ui.activity

class IJKVideoPlayActivity
