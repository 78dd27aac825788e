/*
 * Central constants for storage paths, template and script file names, and two public-key strings,
 * all read statically by other code.
 */
package common.utils.base;

import com.bravero.base_utilities.StorageUtils;

public class AppConfig {
    public static final String rootDirName = StorageUtils.getDirPath("bjtime");

    /**
     * No separator is inserted, so the video path depends on how the value from
     * StorageUtils.getDirPath ends.
     */
    public static final String videoDirName = rootDirName + "videos";

    /**
     * These names are non-final statics, so any code can reassign them at runtime.
     */
    public static String templateDirName = "template";
    public static String commonDirName = "common";
    public static String shieldPageName = "shield.html";
    public static String templateName = "template";
    public static String indexScriptName = "index.lua";

    public static String publicKeyPrimary = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDaMWeSroknflaOH2aKc3otA0oe\n" +
            "l/dI4jPXAGNrC3Ecyp8BmDJLg5zOWU0AVNUuU+xjq95AUKOs5n2cNVordqU53qRg\n" +
            "LC9pxcvLf893k3Q58emdfmgHfgsCczKn7uvg2hwDsFXttbDXNc6j6QIQatQUFNXL\n" +
            "HHSrlQMnpVB/sj0dKQIDAQAB\n";

    /**
     * Unlike the primary key, this string has no trailing newline after its last line.
     */
    public static String publicKeySecondary = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyxsDoVdlw5wCTvqg+RP6dwrKN\n" +
            "hS0JR7ZgwE89o9IFy2+FIYQws/+681ABL/Vbb5+omhBRt3sIuHRoB5fvGGNFjaKQ\n" +
            "Ka3YvS+ENrdt5h5c52TBTuoTlY0FtY/CQ1Jm0bsC5c1Sjww93+DrPPPPQpZ5pXeV\n" +
            "eVhusY6UyoUQnMksSQIDAQAB";
}
