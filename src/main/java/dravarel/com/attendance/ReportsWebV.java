/*
 * Shows report pages from a web server inside a WebView, under a toolbar with a navigation drawer.
 * onCreate reads the stored login, posts the employee and client ids as a form-encoded body to the
 * report menu address, and installs Callback. After each page finishes loading, Callback writes
 * the same two ids into the page elements with ids EMPID and CLIENTID, and a load error shows a
 * toast.
 */
package dravarel.com.attendance;

import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReportsWebV extends AppCompatActivity {

    WebView webview;
    InterNetDialogBox interNetDialogBox =new InterNetDialogBox();
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    /**
     * Filled from the login row in onCreate and read again by Callback for every finished page.
     */
    String empIdDb, passwordDb, usertypeDb,empNameDb,clientIdDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_web_view);
        // Without a stored login, empIdDb and clientIdDb remain null and are posted below as
        // empty values.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            passwordDb = loginData.user_password;
            usertypeDb = loginData.user_type;
            empNameDb = loginData.name;
            clientIdDb = loginData.client_id;
            System.out.println("XXXX emp id = "+empIdDb);
            System.out.println("XXXX usertype = "+usertypeDb);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        // The Drawer fragment goes into the drawerFragment container, and the toggle ties the
        // toolbar's menu icon to opening and closing the drawer layout.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        title.setText("Report");
        DrawerLayout drawer = findViewById(R.id.pc_emp_drawer_id);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        interNetDialogBox.internetDialogBox(this,"");
        String empIdKey = "EMPID=";
        String clientIdKey = "&CLIENTID=";

        // Context.getColor exists only from API 23; older versions fall back to
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable()
                    .setColor(this.getColor(R.color.white));

        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }
        String postData = null;

        // Builds a form-encoded body: for example an id of "A 1" is encoded as "A+1", giving
        // EMPID=A+1&CLIENTID= followed by the client id encoded the same way.
        try {
            postData = empIdKey + URLEncoder.encode(empIdDb == null ? "" : empIdDb, "UTF-8")+
                    clientIdKey + URLEncoder.encode(clientIdDb == null ? "" : clientIdDb, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webview = findViewById(R.id.webview);

        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.setClickable(true);
        webview.setFocusableInTouchMode(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76B) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19");
        CookieManager.getInstance().acceptCookie();

        webview.setWebViewClient(new ReportsWebV.Callback());

        // From Lollipop, http content inside an https page is blocked; hardware layers are used
        // from KitKat up and software layers below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        webview.setWebViewClient(new ReportsWebV.Callback());
        // UTF-8 is a charset every Java platform must support, so the catch above does not run and
        // postData is set; the encoded text is plain ASCII.
        webview.postUrl("https://reports.example/caa/report_menuData.action", postData.getBytes());


        // An installed WebChromeClient, even with no overrides, lets the WebView show JavaScript
        // dialogs through its default handling.
        webview.setWebChromeClient(new WebChromeClient() {

        });


    }
    public class Callback extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every page load, not only the first; on a page without those element ids
            // the script fails inside the page with no effect on the app. Without a stored login
            // the fields receive the text null, because Java string concatenation writes null that
            // way.
            view.loadUrl("javascript: (function() {document.getElementById('EMPID').value= '"+empIdDb+"';  document.getElementById('CLIENTID').value='"+clientIdDb+"';  }) ();");

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

            // Only a toast is shown; the WebView is not reloaded.
            Toast.makeText(getApplicationContext(), "Failed loading app!", Toast.LENGTH_SHORT).show();

        }
    }
}
