// Stand-in for the fused location API over android's LocationManager: requestLocationUpdates reports
// the newest last-known fix of the enabled providers to the callback (on the given looper, else the
// caller's / main one), and, while no fix is known or more updates are wanted, forwards the fixes the
// providers report next, up to the request's number of updates; removeLocationUpdates stops it.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, Subscription> subscriptions = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known fix of the enabled providers, or null. */
    Location lastFix() {
        LocationManager lm = manager();
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException ignored) {
                // no permission for this provider
            }
        }
        return best;
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Looper l = looper != null ? looper : (Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        Subscription s = new Subscription(request, callback, new Handler(l));
        subscriptions.put(callback, s);
        s.start();
    }

    public void removeLocationUpdates(LocationCallback callback) {
        Subscription s = subscriptions.remove(callback);
        if (s != null) {
            s.stop();
        }
    }

    private class Subscription implements LocationListener {
        private final LocationRequest request;
        private final LocationCallback callback;
        private final Handler handler;
        private int delivered;
        private boolean listening;
        private boolean stopped;

        Subscription(LocationRequest request, LocationCallback callback, Handler handler) {
            this.request = request;
            this.callback = callback;
            this.handler = handler;
        }

        void start() {
            final Location last = lastFix();
            if (last != null) {
                handler.post(() -> deliver(last));
            }
            if (last == null || request.getNumUpdates() > 1) {
                LocationManager lm = manager();
                if (lm == null) {
                    return;
                }
                long interval = Math.max(0, request.getFastestInterval());
                for (String provider : lm.getProviders(true)) {
                    if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                        continue;
                    }
                    try {
                        lm.requestLocationUpdates(provider, interval, 0f, this, handler.getLooper());
                        listening = true;
                    } catch (SecurityException | IllegalArgumentException ignored) {
                        // provider not usable without permission
                    }
                }
            }
        }

        void deliver(Location location) {
            if (stopped || delivered >= request.getNumUpdates()) {
                return;
            }
            delivered++;
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            if (delivered >= request.getNumUpdates()) {
                removeLocationUpdates(callback);
            }
        }

        void stop() {
            stopped = true;
            if (listening) {
                LocationManager lm = manager();
                if (lm != null) {
                    lm.removeUpdates(this);
                }
                listening = false;
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
