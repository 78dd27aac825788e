package com.bravero.base_utilities;

/**
 * NumberUtils under the name some callers use: the same static members.
 */
public class NumberFormatUtils extends NumberUtils {
}
