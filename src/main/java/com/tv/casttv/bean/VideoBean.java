/*
 * Immutable pair of a video's title and URL, set once in the constructor.
 */
package com.tv.casttv.bean;

public class VideoBean
{
    
    public final String title;
    
    public final String url;
    
    public VideoBean(String title, String url)
    {
        this.title = title;
        this.url = url;
    }
}
