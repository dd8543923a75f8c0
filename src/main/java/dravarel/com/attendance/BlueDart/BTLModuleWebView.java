/*
 * Sets up a toolbar with the shared Drawer fragment and a drawer toggle, then loads the report
 * menu in a WebView. The page is opened by POSTing the stored employee and client ids as a form
 * body instead of putting them in the URL. The toolbar text comes from title(), so a subclass can
 * reuse the whole screen under another heading.
 */
package dravarel.com.attendance.BlueDart;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

/**
 * Report menu of the BTL module (client 152, BlueDart freelancers) in a WebView, opened as
 * ReportsWebV does: the stored EMPID and CLIENTID are POSTed to the report menu.
 */
public class BTLModuleWebView extends AppCompatActivity {

    WebView webview;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Null when no UserLogin row exists.
     */
    String empIdDb, clientIdDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_web_view);
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientIdDb = loginData.client_id;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        // The Drawer fragment replaces whatever is in the drawerFragment container.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        title.setText(title());
        DrawerLayout drawer = findViewById(R.id.pc_emp_drawer_id);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Context.getColor(int) exists only from API 23; older devices use the Resources call
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }
        interNetDialogBox.internetDialogBox(this, "");

        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Overview mode together with a wide viewport scales the page to fit the screen width.
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getApplicationContext(), "Failed loading app!", Toast.LENGTH_SHORT).show();
            }
        });
        // Uri.encode escapes characters such as & and =, so an id cannot break the form fields;
        // for example, "A&B" is sent as "A%26B".
        String postData = "EMPID=" + Uri.encode(empIdDb) + "&CLIENTID=" + Uri.encode(clientIdDb);
        // postUrl sends the bytes as the body of a POST request.
        webview.postUrl("https://reports.example/caa/report_menuData.action", postData.getBytes());
    }

    /**
     * Read once in onCreate to set the toolbar text.
     */
    protected String title() {
        return "BTL Module";
    }
}
