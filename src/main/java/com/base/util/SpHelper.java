/*
 * Stores and reads typed key-value pairs in one MMKV store opened by a fixed ID. createInstance
 * initialises MMKV and publishes the shared instance, which getInstance returns. getValue and
 * putValue pick the MMKV call from the runtime class name of the default or the value, and support
 * String, Integer, Long, Float and Boolean.
 */
package com.base.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class SpHelper {

    /**
     * Public and mutable: getInstance returns whatever was last assigned here, and each call to
     * createInstance replaces it.
     */
    public static SpHelper instance;

    /**
     * ID of the one store that every read and write uses.
     */
    private static final String DefaultFileName="mtp_sp_file";

    /**
     * Sets up the store; must run once, before the first getInstance.
     */
    public static void createInstance(Context context) {
        MMKV.initialize(context);
        instance = new SpHelper();
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(T defValue, String key ) {
        // The store is fetched by ID on every call, so the object keeps no handle of its own.
        MMKV sp = MMKV.mmkvWithID(DefaultFileName);

        // Dispatch follows the default's runtime class, so getValue(0, key) reads an int and
        // getValue(0L, key) reads a long; a null default throws NullPointerException here.
        String type = defValue.getClass().getSimpleName();
        switch (type){
            case  "String":
                return (T) sp.decodeString(key, (String) defValue);
            case  "Integer":
                return (T) (Integer) sp.decodeInt(key, (Integer) defValue);
            case  "Long":
                return (T) (Long) sp.decodeLong(key, (Long) defValue);
            case  "Float":
                return (T) (Float) sp.decodeFloat(key, (Float) defValue);
            case  "Boolean":
                return (T) (Boolean) sp.decodeBool(key, (Boolean) defValue);
            // Any other type, such as Double, yields null rather than the default.
            default:
                return null;
        }
    }

    /**
     * Typed shortcut for the String case of getValue.
     */
    public String getString(String defValue, String key) {
        return getValue(defValue, key);
    }


    /**
     * If instance is unset, a RuntimeException is thrown.
     */
    public static SpHelper getInstance(){
        if (instance != null)  return instance ;
        // Within this class, only createInstance assigns instance, so this is reached until that
        // call has run.
        throw new RuntimeException("class should init!");
    }


    public void putValue(Object value, String key) {
        // A null value throws NullPointerException here, before the store is opened.
        String type = value.getClass().getSimpleName();

        MMKV sp = MMKV.mmkvWithID(DefaultFileName);

        // Values of any other type match no case and are not written, and no error is raised.
        switch (type){
            case  "String":
                sp.encode(key, (String) value);
                break;
            case  "Integer":
                sp.encode(key, (Integer) value);
                break;
            case  "Long":
                  sp.encode(key, (Long) value);
                break;
            case  "Float":
                sp.encode(key, (Float) value);
                break;
            case  "Boolean":
                sp.encode(key, (Boolean) value);
                break;
        }


    }


}
