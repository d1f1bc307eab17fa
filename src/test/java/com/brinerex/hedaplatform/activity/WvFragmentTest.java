/*
 * Tests WvFragment on a fresh TestScreen. show() passes a JSON options string with a url to
 * newInstance and commits the fragment synchronously. web() takes the system WebView out of the
 * X5ProgressWebView in ll_container, so its Robolectric shadow can report the loaded URL and
 * deliver titles. Title handling is driven by calling the shadow's WebChromeClient onReceivedTitle
 * directly.
 */
package com.brinerex.hedaplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.app.lib.TestScreen;
import com.android.app.lib.widget.X5ProgressWebView;
import com.brinerex.hedaplatform.R;
import com.brinerex.hedaplatform.fragment.WvFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web tab: the page's title "A_B" as title and subtitle, hideNativeTitle. */
@RunWith(RobolectricTestRunner.class)
public class WvFragmentTest {

    @Before
    public void setUp() {
        Session.start();
    }

    @After
    public void tearDown() {
        Session.stop();
    }

    /** The system web view inside the tab's X5 view. */
    static WebView web(Fragment page) {
        ViewGroup container = page.getView().findViewById(R.id.ll_container);
        // The X5 view must be the container's first child; its getView gives the system WebView
        // here.
        return (WebView) ((X5ProgressWebView) container.getChildAt(0)).getView();
    }

    private static WvFragment show(String options) {
        TestScreen host = Robolectric.buildActivity(TestScreen.class).setup().get();
        WvFragment page = WvFragment.newInstance(options);
        // commitNow creates the fragment's view before returning, so callers can query it at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void thePageTitleGivesTitleAndSubtitle() {
        WvFragment page = show("{\"url\":\"http://127.0.0.1/page.html\"}");
        WebView web = web(page);
        assertEquals("http://127.0.0.1/page.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.rl_title).getVisibility());
        TextView title = page.getView().findViewById(R.id.txt_title);
        TextView subtitle = page.getView().findViewById(R.id.txt_sub_title);

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "巡检_泵站一");
        // The title is split at the underscore: the part before it becomes the title, the part
        // after it the subtitle, which is made visible.
        assertEquals("巡检", title.getText().toString());
        assertEquals("泵站一", subtitle.getText().toString());
        assertEquals(View.VISIBLE, subtitle.getVisibility());

        // For index.html the title is blanked and the subtitle hidden, so the file name is not
        // shown.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "index.html");
        assertEquals("", title.getText().toString());
        assertEquals(View.GONE, subtitle.getVisibility());
    }

    @Test
    public void hideNativeTitleHidesTheTitleBar() {
        WvFragment page = show("{\"url\":\"http://127.0.0.1/page.html?hideNativeTitle=true\"}");
        // hideNativeTitle=true in the url's query hides rl_title, which is visible without it.
        assertEquals(View.GONE, page.getView().findViewById(R.id.rl_title).getVisibility());
    }
}
