/*
 * Mutable holder of a picture's title and URL.
 */
package com.tv.casttv.bean;

public class PictureBean {
    public String title;
    public String url;
}
