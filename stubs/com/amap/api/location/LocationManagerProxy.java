// Stand-in for AMap's (Gaode) location SDK LocationManagerProxy: not the vendor's code. Hands the
// requests on to Android's LocationManager: "lbs" means the network provider, plus GPS when
// setGpsEnable(true). Each fix is reverse-geocoded off the main thread and delivered on the main
// thread as an AMapLocation; a request that cannot start is delivered as an AMapLocation with a
// non-zero error code.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {

    private static LocationManagerProxy instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Forwarder> forwarders = new HashMap<>();
    private boolean gpsEnable = true;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** One proxy until destroy(); the next call after destroy() makes a new one. */
    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy(context);
        }
        return instance;
    }

    /** Whether "lbs" requests also listen to GPS. Applies to requests made afterwards. */
    public void setGpsEnable(boolean enable) {
        this.gpsEnable = enable;
    }

    /**
     * Starts updates every minTime ms / minDistance metres. The last known fix, if any, is
     * delivered first. A listener already registered is re-registered with the new values.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        if (listener == null) {
            return;
        }
        removeUpdates(listener);
        final Forwarder forwarder = new Forwarder(listener);
        forwarders.put(listener, forwarder);

        List<String> providers = new ArrayList<>();
        // Every provider other than GPS becomes Android's network provider here, whereas the AMap
        // SDK's "lbs" provider locates through AMap's own network service.
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            providers.add(LocationManager.GPS_PROVIDER);
        } else {
            providers.add(LocationManager.NETWORK_PROVIDER);
            if (gpsEnable) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
        }

        if (locationManager == null) {
            forwarder.fail(LocationManager.NETWORK_PROVIDER,
                    new AMapLocException(AMapLocException.ERROR_CODE_FAILURE_LOCATION, "no location service"));
            return;
        }

        Location last = null;
        int started = 0;
        String lastError = "no location provider enabled";
        int lastCode = AMapLocException.ERROR_CODE_FAILURE_LOCATION;
        for (String p : providers) {
            try {
                if (!locationManager.isProviderEnabled(p)) {
                    continue;
                }
                locationManager.requestLocationUpdates(p, minTime, minDistance, forwarder, Looper.getMainLooper());
                started++;
                Location known = locationManager.getLastKnownLocation(p);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException e) {
                lastCode = AMapLocException.ERROR_CODE_NO_PERMISSION;
                lastError = "no location permission: " + e.getMessage();
            } catch (IllegalArgumentException e) {
                lastError = "provider " + p + " unavailable: " + e.getMessage();
            }
        }
        if (started == 0) {
            locationManager.removeUpdates(forwarder);
            forwarder.fail(providers.get(0), new AMapLocException(lastCode, lastError));
        } else if (last != null) {
            forwarder.onLocationChanged(last);
        }
    }

    /** Stops the listener's updates; results still in flight for it are dropped. */
    public void removeUpdates(AMapLocationListener listener) {
        Forwarder forwarder = forwarders.remove(listener);
        if (forwarder != null) {
            forwarder.active = false;
            if (locationManager != null) {
                locationManager.removeUpdates(forwarder);
            }
        }
    }

    /** Stops every listener; getInstance then makes a new proxy. */
    public void destroy() {
        for (AMapLocationListener listener : new ArrayList<>(forwarders.keySet())) {
            removeUpdates(listener);
        }
        synchronized (LocationManagerProxy.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** Receives the system callbacks for one AMapLocationListener. */
    private final class Forwarder implements LocationListener {
        private final AMapLocationListener target;
        volatile boolean active = true;

        Forwarder(AMapLocationListener target) {
            this.target = target;
        }

        void fail(String provider, AMapLocException exception) {
            final AMapLocation result = new AMapLocation(provider, exception);
            mainHandler.post(() -> {
                if (active) {
                    target.onLocationChanged(result);
                }
            });
        }

        @Override
        public void onLocationChanged(Location location) {
            final AMapLocation result = new AMapLocation(location);
            new Thread(() -> {
                if (Geocoder.isPresent()) {
                    try {
                        List<Address> found = new Geocoder(context, Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (found != null && !found.isEmpty()) {
                            result.setAddress(found.get(0));
                        }
                    } catch (Exception ignored) {
                        // The fix is still good without an address.
                    }
                }
                mainHandler.post(() -> {
                    if (active) {
                        target.onLocationChanged(result);
                    }
                });
            }, "LocationManagerProxy-geocode").start();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            target.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            target.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            target.onProviderDisabled(provider);
        }
    }
}
