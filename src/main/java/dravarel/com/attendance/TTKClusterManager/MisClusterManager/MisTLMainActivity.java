/*
 * Shows the team-lead MIS screen: a drawer fragment plus two header tabs, sales and attendance,
 * that swap which fragment fills the content frame. On creation it loads the drawer and the sales
 * tab, calls the connectivity dialog helper once, and marks the first header as selected with its
 * underline view shown and its text bold. Each header click replaces the frame with a new fragment
 * and moves the underline and bold text to the clicked header.
 */
package dravarel.com.attendance.TTKClusterManager.MisClusterManager;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

public class MisTLMainActivity extends AppCompatActivity {

    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    LinearLayout tabFirstMainLayout;
    TextView tabFirsttextview;
    View tabFirstview;
    LinearLayout tabSecondMainLayout;
    TextView tabSecondtextview;
    View tabSecondview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_tlmain);

        tabFirstMainLayout = (LinearLayout) findViewById(R.id.upper_tab_layout_first_linear_layout);
        tabFirsttextview = (TextView) findViewById(R.id.upper_tab_layout_first_textview);
        tabFirstview = (View) findViewById(R.id.upper_tab_layout_first_view);

        tabSecondMainLayout = (LinearLayout) findViewById(R.id.upper_tab_layout_second_linear_layout);
        tabSecondtextview = (TextView) findViewById(R.id.upper_tab_layout_second_textview);
        tabSecondview = (View) findViewById(R.id.upper_tab_layout_second_view);

        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment, new Drawer()).commit();
        // Sales is the starting page, which matches the first header's selected look set below.
        getSupportFragmentManager().beginTransaction().replace(R.id.fis_frame_layout, new MisTLFisSalesTab()).commit();

        // Called with an empty key, the same key the monthly attendance page passes for a lost
        // connection.
        interNetDialogBox.internetDialogBox(MisTLMainActivity.this, "");

        tabFirstview.setVisibility(View.VISIBLE);
        tabSecondview.setVisibility(View.GONE);
        tabFirsttextview.setText("ISD Sales");
        tabSecondtextview.setText("Attendance");

        tabFirsttextview.setTypeface(null, Typeface.BOLD);
        tabSecondtextview.setTypeface(null, Typeface.NORMAL);

        tabFirstMainLayout.setOnClickListener((v) -> {

            tabFirstview.setVisibility(View.VISIBLE);
            tabSecondview.setVisibility(View.GONE);

            // A new fragment is built on every click, even on the current header, so the page and
            // its pager start over.
            getSupportFragmentManager().beginTransaction().replace(R.id.fis_frame_layout, new MisTLFisSalesTab()).commit();

            tabFirsttextview.setTypeface(null, Typeface.BOLD);
            tabSecondtextview.setTypeface(null, Typeface.NORMAL);
        });
        tabSecondMainLayout.setOnClickListener((v) -> {

            tabFirstview.setVisibility(View.GONE);
            tabSecondview.setVisibility(View.VISIBLE);

            // MisTLAttendanceTab here resolves to the class in this package, the variant with bold
            // tab titles.
            getSupportFragmentManager().beginTransaction().replace(R.id.fis_frame_layout, new MisTLAttendanceTab()).commit();

            tabFirsttextview.setTypeface(null, Typeface.NORMAL);
            tabSecondtextview.setTypeface(null, Typeface.BOLD);
        });


    }
}
