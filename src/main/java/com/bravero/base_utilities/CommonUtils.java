package com.bravero.base_utilities;

/**
 * ConfigBase (the app's version) under the name BTimeUtils' aliases extend.
 */
public class CommonUtils extends ConfigBase {
}
