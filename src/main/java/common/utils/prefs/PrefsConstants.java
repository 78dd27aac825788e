/*
 * Holds a mutable static string shared across the app under the name token.
 */
package common.utils.prefs;

public class PrefsConstants {
    public static String token = "YOUR_TOKEN";
}
