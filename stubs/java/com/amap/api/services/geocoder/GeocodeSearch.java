package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;

import java.util.List;

/**
 * Stand-in for AMap search's GeocodeSearch (com.amap.api:search asks AMap's web service, an outside
 * host no run here may reach). Reverse geocoding asks android.location.Geocoder, the one the
 * location stand-in uses (AMapLocationClient.getGeocoder; under Robolectric a test gives its
 * addresses with shadowOf(geocoder).setFromLocation(addresses)), on a thread of its own, and
 * answers on the main thread with AMap's result codes: 1000 found (the first address line; empty
 * when there is no address at the point), 1804 no geocoder could be asked.
 */
public class GeocodeSearch {
    private static final int CODE_OK = 1000;
    private static final int CODE_NO_SERVICE = 1804;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String line = null;
                try {
                    if (Geocoder.isPresent()) {
                        List<Address> addresses = AMapLocationClient.getGeocoder(context).getFromLocation(
                                query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
                        Address a = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
                        line = a == null || a.getMaxAddressLineIndex() < 0 ? "" : a.getAddressLine(0);
                    }
                } catch (Exception e) {
                    line = null;
                }
                final RegeocodeResult result = line == null ? null : new RegeocodeResult(new RegeocodeAddress(line));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(result, result == null ? CODE_NO_SERVICE : CODE_OK);
                        }
                    }
                });
            }
        }, "GeocodeSearch").start();
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
