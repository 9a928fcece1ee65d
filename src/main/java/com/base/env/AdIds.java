package com.base.env;

/**
 * 广告ID
 */
public interface AdIds {
}
