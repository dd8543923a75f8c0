/*
 * Checks that each report screen posts the logged-in employee's ids to the report menu address and
 * shows the page the backend returns. PostingWebView replaces WebView's postUrl: it records the
 * address and body, sends the same body over HttpURLConnection, stores the reply, then calls the
 * screen's page-finished callback. The report helper reads those three recorded values back from
 * the screen's WebView. The tests differ only by login: clients 146, 152 and 239 open ReportsWebV,
 * BTLModuleWebView and HappyUnmarriedReportsWebView.
 */
package dravarel.com.attendance;

import static dravarel.com.attendance.AppHost.click;
import static dravarel.com.attendance.ProfileSection.HrScreens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dravarel.com.attendance.BlueDart.BTLModuleWebView;

/** The report screens load the report menu for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReportsWebVTest.PostingWebView.class)
public class ReportsWebVTest {
    /** A WebView that POSTs as the real one does: the page comes from the backend stand-in, then the page-finished callback runs. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * The WebView being shadowed, handed to onPageFinished so the screen's client receives its
         * own view.
         */
        @RealObject WebView view;
        String url, posted, page;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // The address and body are kept as sent, so tests can compare them with the exact form
            // string, such as "EMPID=E100&CLIENTID=146".
            this.url = url;
            posted = new String(postData);
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(postData);
                }
                // The whole reply is read as UTF-8 before the callback runs, so page already holds
                // the report menu when the screen reacts.
                page = new String(c.getInputStream().readAllBytes(), "UTF-8");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Runs inside postUrl, so whatever the screen does on page-finished has already
            // happened when its postUrl call returns.
            getWebViewClient().onPageFinished(view, url);
        }
    }

    AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
    }

    /**
     * The three checks every report screen shares: the fixed menu address, the exact posted body,
     * and a reply naming the user. A failing contains check prints the whole page.
     */
    private PostingWebView report(Activity screen, String posted, String name) {
        PostingWebView web = Shadow.extract(screen.findViewById(R.id.webview));
        assertEquals("https://reports.example/caa/report_menuData.action", web.url);
        assertEquals(posted, web.posted);
        assertTrue(web.page, web.page.contains(name));
        return web;
    }

    @Test
    public void reportsLoadTheMenuAndFillTheUsersIds() throws Exception {
        Activity screen = menu(host, host.login("E100", "pass100"), R.id.report_textview);
        assertTrue(screen instanceof ReportsWebV);
        PostingWebView web = report(screen, "EMPID=E100&CLIENTID=146", "Asha Rao");
        // The screen's last loadUrl call must carry both the employee id and the client id; the
        // two substrings are matched exactly as written, spacing included.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("value= 'E100'")
                && web.getLastLoadedUrl().contains("value='146'"));
    }

    @Test
    public void client152ReportIsTheBtlModule() throws Exception {
        Activity notice = host.login("E300", "pass300");
        // E300 first lands on a notice screen; its review text is filled only after loading, so
        // "later" is tapped once that text is present.
        host.until(() -> ((android.widget.TextView) notice.findViewById(R.id.dialog_review_id)).getText().length() > 0);
        click(notice, R.id.later_id);
        Activity screen = menu(host, host.next(), R.id.report_textview);
        assertTrue(screen instanceof BTLModuleWebView);
        report(screen, "EMPID=E300&CLIENTID=152", "Meena Das");
    }

    @Test
    public void client239ReportIsItsOwnWebView() throws Exception {
        Activity screen = menu(host, host.login("H239", "pass239"), R.id.report_textview);
        assertTrue(screen instanceof HappyUnmarriedReportsWebView);
        report(screen, "EMPID=H239&CLIENTID=239", "Rahul Sen");
    }
}
