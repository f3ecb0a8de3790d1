// Stand-in for AMap's (Gaode) location SDK AMapLocationListener: not the vendor's code. The
// proxy delivers each fix, and each failure, through onLocationChanged(AMapLocation).
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation aMapLocation);
}
