/*
 * Exercises the page bridge's location and navigation methods under Robolectric. Each test opens a
 * page through Pages and posts a method call. It then feeds the shadowed location manager,
 * geocoder or package manager and checks the page's replies or the intent the activity started. A
 * getLocation answer only comes after a fix, so fix() follows the call. A regeocode answer comes
 * later, so it is read with Pages.await instead of of.
 */
package com.brinerex.hedaplatform.bridge;

import static com.brinerex.hedaplatform.bridge.Pages.call;
import static com.brinerex.hedaplatform.bridge.Pages.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.navi.model.NaviLatLng;
import com.brinerex.hedaplatform.H5Page;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.activity.NaviActivity;
import com.brinerex.hedaplatform.widget.IosBottomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/** Location, address of a point, navigation in a map app or the app's own navigation screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Page.Web.class)
public class LocationBridgeTest {

    /**
     * Simulates a GPS fix at the current time through the shadowed location manager. It then idles
     * the main looper so that location listeners run and their replies reach the page before the
     * caller reads them.
     */
    private static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // A fixed bearing of 90 lets the getLocation test check that the bearing is passed through
        // to the page unchanged.
        location.setBearing(90f);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        H5Page.idle();
    }

    private static void address(String line) {
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, line);
        shadowOf(AMapLocationClient.getGeocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(address));
    }

    @Test
    public void getLocationAndRegeocode() throws Exception {
        // Set before the page opens, so getLocation's addr and regeocode's addr both resolve to
        // this same line.
        address("浙江省杭州市西湖区文三路90号");
        H5Page page = Pages.open();
        // Without a fix the call brings no reply yet; its answer comes once fix() below delivers a
        // location.
        assertTrue(call(page, "getLocation", "{}").isEmpty());
        fix(30.28, 120.12);
        // The deferred answer still carries the original call's msgid "m" and holds the fix's
        // coordinates, bearing and geocoded address.
        JSONObject located = of(page, "getLocation").get(0);
        assertEquals("m", located.getString("msgid"));
        assertEquals(30.28, located.getJSONObject("params").getDoubleValue("lat"), 1e-9);
        assertEquals(120.12, located.getJSONObject("params").getDoubleValue("lng"), 1e-9);
        assertEquals("浙江省杭州市西湖区文三路90号", located.getJSONObject("params").getString("addr"));
        assertEquals(90.0, located.getJSONObject("params").getDoubleValue("bearing"), 1e-9);

        call(page, "regeocode", "{\"lat\":30.28,\"lng\":120.12}");
        // The regeocode answer is asynchronous, so await polls for up to 10 seconds until one
        // reply has come.
        JSONObject found = Pages.await(page, "regeocode", 1).get(0).getJSONObject("params");
        assertEquals(0, found.getIntValue("code"));
        assertEquals("浙江省杭州市西湖区文三路90号", found.getString("addr"));
        // Drains the replies so far, so that call() below returns only the replies brought by the
        // next getLocation.
        page.newReplies();

        // no location provider: the page gets zeros
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, getLocation answers at once with zero coordinates and an empty
        // addr instead of waiting for a fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        JSONObject none = call(page, "getLocation", "{}").get(0).getJSONObject("params");
        assertEquals(0.0, none.getDoubleValue("lat"), 0);
        assertEquals("", none.getString("addr"));

        // no geocoder to ask
        ShadowGeocoder.setIsPresent(false);
        // With no geocoder present, regeocode answers with code 1 instead of 0.
        call(page, "regeocode", "{\"lat\":30.28,\"lng\":120.12}");
        // await counts every reply since the page opened, not only new ones, so n is 2 and the
        // second regeocode answer is at index 1.
        assertEquals(1, Pages.await(page, "regeocode", 2).get(1).getJSONObject("params").getIntValue("code"));
    }

    @Test
    public void startNaviWithoutMapAppsOpensTheAppsNavigation() throws Exception {
        H5Page page = Pages.open();
        // No map app is installed here, so startNavi waits for a fix to use as the start point.
        call(page, "startNavi", "{\"lat\":30.3,\"lng\":120.2,\"addr\":\"东部软件园\"}");
        fix(30.28, 120.12);
        // The navigation activity starts only after the fix. Point 0 is the current position (lat
        // 30.28) and point 1 is the destination (lng 120.2).
        Intent navi = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), navi.getComponent().getClassName());
        ArrayList<NaviLatLng> points = navi.getParcelableArrayListExtra("points");
        assertEquals(30.28, points.get(0).getLatitude(), 1e-9);
        assertEquals(120.2, points.get(1).getLongitude(), 1e-9);
    }

    @Test
    public void startNaviOffersTheInstalledMapApps() throws Exception {
        // Installing a package with this name makes the choice sheet offer exactly one option
        // instead of opening the app's own navigation.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        H5Page page = Pages.open();
        call(page, "startNavi", "{\"lat\":30.3,\"lng\":120.2,\"addr\":\"东部软件园\",\"naviType\":\"walk\"}");
        IosBottomDialog sheet = (IosBottomDialog) ShadowDialog.getLatestDialog();
        ViewGroup options = sheet.findViewById(R.id.ll_options);
        assertEquals(1, options.getChildCount());
        TextView option = (TextView) options.getChildAt(0);
        assertEquals("高德地图", option.getText().toString());
        // The click builds and starts the map app's intent; idling lets the posted work run.
        option.performClick();
        H5Page.idle();
        Intent map = shadowOf(page.activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", map.getPackage());
        // The URI carries the source application, the destination name and its latitude; the full
        // string is the failure message.
        assertTrue(map.getDataString(), map.getDataString().startsWith("amapuri://route/plan/?sourceApplication=hdkj&dname=东部软件园&dlat=30.3"));
    }

    /** bgNavi: the app's navigation screen over the page's points; its close comes back as bgNaviClose. */
    @Test
    public void backgroundNavigation() throws Exception {
        H5Page page = Pages.open();
        // points is a JSON array encoded as a string inside params. strategy is a plain object,
        // passed to the screen as a string extra.
        call(page, "bgNavi", "{\"points\":\"[{\\\"latitude\\\":30.28,\\\"longitude\\\":120.12},{\\\"latitude\\\":30.3,\\\"longitude\\\":120.2}]\",\"strategy\":{\"congestion\":1,\"avoidhightspeed\":1}}");
        Intent navi = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), navi.getComponent().getClassName());
        ArrayList<NaviLatLng> points = navi.getParcelableArrayListExtra("points");
        assertEquals(2, points.size());
        assertEquals(30.3, points.get(1).getLatitude(), 1e-9);
        assertEquals(1, JSONObject.parseObject(navi.getStringExtra("strategy")).getIntValue("congestion"));

        // Builds the navigation screen from the very intent that was started, so cancelling it
        // must send bgNaviClose back to the page exactly once.
        NaviActivity screen = org.robolectric.Robolectric.buildActivity(NaviActivity.class, navi).setup().get();
        screen.onNaviCancel();
        H5Page.idle();
        assertEquals(1, of(page, "bgNaviClose").size());
    }
}
