/*
 * Receives location results for the provider: it clears the locating flag, keeps only successful
 * fixes, and wakes the queued callbacks.
 */
package common.utils.hotfix;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Forwards location updates to the provider.
 */

final class LocationChangeListener implements AMapLocationListener {
    private final LocationProvider owner;

    private LocationChangeListener(LocationProvider owner) {
        this.owner = owner;
    }

    public static AMapLocationListener create(LocationProvider owner) {
        return new LocationChangeListener(owner);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        owner.locating = false;
        // Error code 0 marks success; a failed or null result leaves the previous location in
        // place.
        if( aMapLocation !=null && aMapLocation.getErrorCode() == 0 ){
            //定位成功，保存结果
            owner.lastLocation = aMapLocation;
            owner.stopLocating();
        }

        // Runs after both success and failure, so waiting callbacks are notified either way.
        owner.notifyCallbacks();
    }
}
