/*
 * Declares read access to user settings such as night mode, font size, push and picture download,
 * one writable live video backup flag, and a font setting call taking a Context and listener.
 */
package common.service_interface;

import android.content.Context;

import com.bravero.annotation.RouterExport;

@RouterExport
public interface IUserConfigService {

    boolean isNightModeEnabled();

    int getCurrentFontSize();

    boolean isPushEnabled();

    void setLiveVideoBackupEnabled(boolean value);

    boolean isLiveVideoBackupEnabled();

    void showFontSetting(Context context, UserConfigListener listener);

    interface UserConfigListener{

    }

    int getDownloadPicSetting();
}
