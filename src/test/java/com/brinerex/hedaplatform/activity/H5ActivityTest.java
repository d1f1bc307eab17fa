/*
 * Opens pages through the H5Page helper, with the H5Page.Web shadow installed, and checks how
 * H5Activity reads flags in the page URL and which query it appends. setUp commits the preferences
 * the screen reads, under the Global class name: customer number, server address, both tokens, cid
 * and mobile.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.app.lib.constant.Global;
import com.brinerex.hedaplatform.H5Page;
import com.brinerex.hedaplatform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** H5Activity opens a page; its URL flags shape the screen and initData appends the app's query. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Page.Web.class)
public class H5ActivityTest {
    /**
     * Stored as serverAddress; relative page paths are prefixed with it, and it is also sent as
     * host.
     */
    private static final String SERVER = "http://127.0.0.1:8080";

    @Before
    public void setUp() {
        // commit writes synchronously, so the values are in place when the first page opens.
        RuntimeEnvironment.getApplication().getSharedPreferences(Global.class.getName(), Context.MODE_PRIVATE).edit()
                .putString("CONFIG_SN", "8895").putString("serverAddress", SERVER).putString("token", "t1")
                .putString("scada6_token", "s6").putString("cid", "c1").putString("loginMobile", "13800000001")
                .commit();
    }

    @Test
    public void urlFlagsShapeTheScreen() {
        // hideNativeTitle removes the header, hideMoreBtn makes the right button INVISIBLE so it
        // keeps its space, and bleball shows the floating panel.
        H5Page page = H5Page.open("/static/apps/a/index.html?hideNativeTitle=true&hideMoreBtn=true&bleball=true");
        assertEquals(View.GONE, page.activity.findViewById(R.id.rl_header).getVisibility());
        assertEquals(View.INVISIBLE, page.activity.findViewById(R.id.iv_right).getVisibility());
        assertEquals(View.VISIBLE, page.activity.findViewById(R.id.rl_floating).getVisibility());

        // headerStyle=applet keeps the header but removes the right button, shows the ll_mini
        // panel and hides the floating panel.
        page = H5Page.open("/static/apps/a/index.html?headerStyle=applet");
        assertEquals(View.VISIBLE, page.activity.findViewById(R.id.rl_header).getVisibility());
        assertEquals(View.GONE, page.activity.findViewById(R.id.iv_right).getVisibility());
        assertEquals(View.VISIBLE, page.activity.findViewById(R.id.ll_mini).getVisibility());
        assertEquals(View.GONE, page.activity.findViewById(R.id.rl_floating).getVisibility());
    }

    @Test
    public void pagesGetTheTokenAppAndHostQuery() {
        // The page's own x=1 stays first, followed by token, app from cid, theme=day, host from
        // serverAddress, empty HDSSOKEY and HDSTAMP, and HDACC from loginMobile.
        assertEquals(SERVER + "/static/apps/a/index.html?x=1&token=t1&app=c1&theme=day&host=" + SERVER
                        + "&HDSSOKEY=&HDSTAMP=&HDACC=13800000001",
                H5Page.open("/static/apps/a/index.html?x=1").url());
        // scada6 pages take the scada6 token; a page naming its own host gets none appended
        assertEquals("http://other/b.html?scada6=true&host=h&token=s6&app=c1&theme=day"
                        + "&HDSSOKEY=&HDSTAMP=&HDACC=13800000001",
                H5Page.open("http://other/b.html?scada6=true&host=h").url());
        // For apps/c the query gets no token or app, only theme, host and the three HD fields.
        assertEquals(SERVER + "/static/apps/c/index.html?theme=day&host=" + SERVER + "&HDSSOKEY=&HDSTAMP=&HDACC=13800000001",
                H5Page.open("/static/apps/c/index.html").url());
        // text that is no page is shown as it is
        H5Page text = H5Page.open("设备已离线");
        // Text that is not a page has no URL, and the title shows the details heading.
        assertNull(text.url());
        assertEquals("详情内容", ((TextView) text.activity.findViewById(R.id.txt_title)).getText().toString());
    }
}
