/*
 * Sets up a toolbar with the shared Drawer fragment and a drawer toggle, then loads a fixed
 * contest page with a plain GET in a WebView that has JavaScript and DOM storage turned on. A load
 * error only raises a toast. Two static helpers decide whether a content Uri belongs to the
 * external-storage or the downloads document provider, by comparing its authority with a constant;
 * they use no state of the activity.
 */
package dravarel.com.attendance.ContestPackage;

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

import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

/**
 * Opened from a contest push: shows the contest page that the drawer's contest entry links to.
 * Also holds the document-provider checks used when resolving picked files.
 */
public class Contest extends AppCompatActivity {

    WebView webview;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    /**
     * The fixed address loaded at the end of onCreate; nothing is added to it.
     */
    String contestUrl = "https://web.agency-portal.example/contest";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_web_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        title.setText("Contest");
        DrawerLayout drawer = findViewById(R.id.pc_emp_drawer_id);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        } else {
            toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        }
        interNetDialogBox.internetDialogBox(this, "");

        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getApplicationContext(), "Failed loading app!", Toast.LENGTH_SHORT).show();
            }
        });
        // A plain GET with no ids, unlike the report screens that POST the stored ids.
        webview.loadUrl(contestUrl);
    }

    /** True for a document of the external storage provider (ids like "primary:DCIM/a.jpg"). */
    public static boolean isExternalStorageDocument(Uri uri) {
        // The constant is on the left of equals, so a Uri whose authority is null gives false
        // rather than throwing; a null uri itself still throws.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /** True for a document of the downloads provider. */
    public static boolean isDownloadsDocument(Uri uri) {
        // Matches only this exact authority string; any other provider, including the
        // external-storage one, gives false.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }
}
