package com.brinerex.hedaplatform.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /** A single fix, with the address the geocoder gives, reaches the listener; then it stops. */
    @Test
    public void sharedLocationGivesOneFixWithAddress() {
        HedaApplication app = HedaApplication.getInstance();
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "浙江省杭州市西湖区文三路90号");
        address.setLocality("杭州市");
        address.setFeatureName("东部软件园");
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
        final List<AMapLocation> fixes = new ArrayList<>();
        app.setLocationOption(true);
        app.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                fixes.add(location);
            }
        });
        app.startLocation();
        simulateFix(30.28, 120.12);
        simulateFix(30.29, 120.13);

        assertEquals(1, fixes.size());
        assertEquals(0, fixes.get(0).getErrorCode());
        assertEquals(30.28, fixes.get(0).getLatitude(), 1e-9);
        assertEquals("浙江省杭州市西湖区文三路90号", fixes.get(0).getAddress());
        assertEquals("杭州市", fixes.get(0).getCity());
        assertEquals("东部软件园", fixes.get(0).getPoiName());
    }

    private static void simulateFix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) HedaApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
