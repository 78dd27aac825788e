/*
 * Holds one constant, a storage path resolved once at class load.
 */
package com.bravero.account;

import com.bravero.base_utilities.StorageUtils;

/**
 * 和App相关的常量
 */
public class AppConstants {
    public static final String appTag = StorageUtils.getPath("newsapp");
}
