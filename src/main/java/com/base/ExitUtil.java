/*
 * Debounces actions with one shared timestamp: isRepeated rejects any call made within
 * intervalTime ms of the last accepted call.
 */
package com.base;

public class ExitUtil {
    public static long lastActionTime;

    /**
     * 用于防重复点击、重复处理等
     */
    public static boolean isRepeated(int intervalTime) {
        long time = System.currentTimeMillis() - lastActionTime;
        if (time < intervalTime) {
            return true;
        }
        lastActionTime = System.currentTimeMillis();
        return false;
    }
}
