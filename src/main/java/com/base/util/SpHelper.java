package com.base.util;

import com.tencent.mmkv.MMKV;

import unnamed.MediaItemBundleCreator;

public class SpHelper {

    public static SpHelper instance;

    private static final String DefaultFileName="mtp_sp_file";

    /**
     * defValue must be non-null, since its runtime class picks the typed read. Any type other than
     * the five listed returns null.
     */
    public static Object getValue(Object defValue, String key ) {
        MMKV sp = MMKV.n(DefaultFileName);

        String type = defValue.getClass().getSimpleName();
        switch (type){
            case  "String":
                return sp.e(key, (String) defValue);
            case  "Integer":
                return sp.c((Integer) defValue,  key);
            case  "Long":
                return sp.d ((Long) defValue,key);
            case  "Float":
                return sp.b( key, (Float) defValue);
            case  "Boolean":
                return sp.a(key, (Boolean) defValue);
            default:
                return null;
        }
    }


    /**
     * If instance is unset, throwRuntimeException is called before null is returned.
     */
    public static SpHelper getInstance(){
        if (instance != null)  return instance ;
        MediaItemBundleCreator.throwRuntimeException("class should init!");
        return null;

    }


    /**
     * value must be non-null. A type outside the five cases matches no branch and nothing is
     * stored.
     */
    public   static void putValue(Object value, String key) {
        String type = value.getClass().getSimpleName();

        // Both methods open the same store by DefaultFileName, so they share keys.
        MMKV sp = MMKV.n(DefaultFileName);

        switch (type){
            case  "String":
                sp.j(key, (String) value);
                break;
            case  "Integer":
                sp.g((Integer) value,  key);
                break;
            case  "Long":
                  sp.h((Long) value,key);
                break;
            case  "Float":
                sp.i( key, (Float) value);
                break;
            case  "Boolean":
                sp.k(key, (Boolean) value);
                break;
        }


    }


}
