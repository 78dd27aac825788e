/*
 * Maps an integer identification to a title and an icon, either returned as a String and a
 * Drawable or applied directly to a TextView or an ImageView.
 */
package common.service_interface;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.annotation.RouterExport;

@RouterExport
public interface IWemediaAuthorityService {

    void showIdentifyTitle(TextView textView, int identification);

    void showIdentifyIcon(ImageView imageView, int identification);

    String getIdentifyTitle(int identification);

    Drawable getIdentifyIcon(int identification);

}
