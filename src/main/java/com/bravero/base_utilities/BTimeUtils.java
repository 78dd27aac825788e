/*
 * Declares public final nested classes that each extend another class of this package and add no
 * members, so those base classes can be reached through these nested names.
 */
package com.bravero.base_utilities;

public class BTimeUtils {

    public static final class UtilsAlias extends Utils {}

    public static final class CommonUtilsAlias extends CommonUtils {}

    public static final class NoProguard extends NoProguardBase {}

    public static final class MiscUtilsAlias extends MiscUtils {}

    /**
     * Shares its base, MiscUtils, with MiscUtilsAlias.
     */
    public static final class ScreenInfo  extends MiscUtils {}

    public static final class BaseUtilsAlias extends BaseUtils {}

    public static final class AppContextInfo extends AppContext {}

    public static final class ListenerInfo extends AppContext {}

    public static final class ActivityInfo extends ScreenUtils {}

    public static final class TimeFormatter extends Utils {}

    public static final class DeviceInfo extends CommonUtils {}

    public static final class RegistryAlias extends ObservableBase {}
}
