package dravarel.com.attendance;

import dravarel.com.attendance.BlueDart.BTLModuleWebView;

/**
 * Report menu of client 239 in a WebView, opened as BTLModuleWebView opens the BTL module's: the
 * stored EMPID and CLIENTID are POSTed to the report menu.
 */
public class HappyUnmarriedReportsWebView extends BTLModuleWebView {

    @Override
    protected String title() {
        return "Report";
    }
}
