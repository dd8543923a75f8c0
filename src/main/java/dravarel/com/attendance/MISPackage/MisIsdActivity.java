/*
 * Hosts the MIS screen: a navigation drawer, a toolbar, and a custom tab header above one frame
 * that holds the selected tab's fragment. onCreate binds four tab headers but shows only the first
 * two and gives the row a weight sum of 2, so the two visible tabs split the width. It then loads
 * the drawer fragment and the invoice tab. Tapping a header moves the underline, bolds that label,
 * updates the toolbar title and puts a new fragment instance in fis_frame_layout. The third and
 * fourth headers get labels but stay hidden and have no click handlers.
 */
package dravarel.com.attendance.MISPackage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.DrawerScreen.Drawer;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_AttendPkg.MisInvoiceAttendanceTab;
import dravarel.com.attendance.MISPackage.TabsFragPkg.MIS_ISD_InvoiceTabPackage.MISInvoicesTab;
import dravarel.com.attendance.R;

public class MisIsdActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Static, so other classes can set the title through MisIsdActivity.toolbar_title; it points
     * at the view of the most recently created instance.
     */
    public static TextView toolbar_title ;
    TextView toolbar_rightTextview;
    InterNetDialogBox interNetDialogBox=new InterNetDialogBox();
    Database db=new Database();
    UserTable userTable=new UserTable();
    LoginData loginData=new LoginData();
    LoginDataMapper loginDataMapper=new LoginDataMapper();
    String empIdDb;

    LinearLayout linearLayout1;

    LinearLayout tabFirstMainLayout;
    TextView tabFirsttextview;
    View tabFirstview;

    LinearLayout tabSecondMainLayout;
    TextView tabSecondtextview;
    View tabSecondview;


    LinearLayout tabThirdMainLayout;
    TextView tabThirdtextview;
    View tabThirdview;







    LinearLayout tabfourMainLayout4;
    TextView tabfourtextview4;
    View tabfourview4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_isd);

        tabFirstMainLayout=findViewById(R.id.upper_tab_layout_first_linear_layout);
        tabFirsttextview=findViewById(R.id.upper_tab_layout_first_textview);
        tabFirstview=findViewById(R.id.upper_tab_layout_first_view);

        tabSecondMainLayout=findViewById(R.id.upper_tab_layout_second_linear_layout);
        tabSecondtextview=findViewById(R.id.upper_tab_layout_second_textview);
        tabSecondview=findViewById(R.id.upper_tab_layout_second_view);

        tabThirdMainLayout=findViewById(R.id.upper_tab_layout_third_linear_layout);
        tabThirdtextview=findViewById(R.id.upper_tab_layout_third_textview);
        tabThirdview=findViewById(R.id.upper_tab_layout_third_view);

        tabfourMainLayout4=findViewById(R.id.upper_tab_layout_4_linear_layout);
        tabfourtextview4=findViewById(R.id.upper_tab_layout_4_textview);
        tabfourview4=findViewById(R.id.upper_tab_layout_4_view);


        interNetDialogBox.internetDialogBox(MisIsdActivity.this, "");
        // The employee id is read only when a login row exists; otherwise it stays null.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;

            System.out.println("XXXX emp id = " + empIdDb);
        }

        linearLayout1=findViewById(R.id.layout1);
        // Weight sum 2 matches the two visible tabs, so each takes half the row.
        linearLayout1.setWeightSum(2);


        tabFirstMainLayout.setVisibility(View.VISIBLE);
        tabSecondMainLayout.setVisibility(View.VISIBLE);
        // The third and fourth tabs are removed from layout (GONE), so they take no space in the
        // weighted row.
        tabThirdMainLayout.setVisibility(View.GONE);
        tabfourMainLayout4.setVisibility(View.GONE);


        toolbar=findViewById(R.id.toolbar);
        toolbar_title=toolbar.findViewById(R.id.toolbar_title);
        toolbar_rightTextview=toolbar.findViewById(R.id.toolbar_right_text);



        // The drawer fragment and the default invoice tab are placed in separate containers, so
        // later tab switches replace only fis_frame_layout and leave the drawer in place.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawerFragment,new Drawer()).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.fis_frame_layout,new MISInvoicesTab()).commit();
        toolbar_title.setText("MIS - Invoice");


        DrawerLayout drawerLayout=findViewById(R.id.fisInvoice_Drawer_layout);
        // Ties the drawer to the toolbar's navigation icon; syncState below makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // Context.getColor(int) exists only from API 23, so older devices use the deprecated
        // Resources.getColor.
        if (android.os.Build.VERSION.SDK_INT>=23) {
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getColor(R.color.white));
        }else {
            actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));

        }
        // The starting state marks the first tab as selected, with only its underline visible and
        // its label bold.
        tabFirstview.setVisibility(View.VISIBLE);
        tabSecondview.setVisibility(View.GONE);
        tabThirdview.setVisibility(View.GONE);
        tabfourview4.setVisibility(View.GONE);

        tabFirsttextview.setText("Invoice");
        tabSecondtextview.setText("Attendance");
        tabThirdtextview.setText("Incentive");
        tabfourtextview4.setText("Stock");

        tabFirsttextview.setTypeface(null, android.graphics.Typeface.BOLD);
        tabSecondtextview.setTypeface(null, android.graphics.Typeface.NORMAL);
        tabThirdtextview.setTypeface(null, android.graphics.Typeface.NORMAL);
        tabfourtextview4.setTypeface(null, android.graphics.Typeface.NORMAL);


        // Selecting Invoice restores the same state as startup and replaces the frame with a new
        // MISInvoicesTab, even if that tab is already showing.
        tabFirstMainLayout.setOnClickListener(view -> {
            tabFirstview.setVisibility(View.VISIBLE);
            tabSecondview.setVisibility(View.GONE);
            tabThirdview.setVisibility(View.GONE);
            tabfourview4.setVisibility(View.GONE);

            toolbar_title.setText("MIS - Invoice");

            tabFirsttextview.setTypeface(null, android.graphics.Typeface.BOLD);
            tabSecondtextview.setTypeface(null, android.graphics.Typeface.NORMAL);
            tabThirdtextview.setTypeface(null, android.graphics.Typeface.NORMAL);
            tabfourtextview4.setTypeface(null, android.graphics.Typeface.NORMAL);

            getSupportFragmentManager().beginTransaction().replace(R.id.fis_frame_layout,new MISInvoicesTab()).commit();
        });


        // Selecting Attendance moves the underline and bold label to the second tab and puts a new
        // MisInvoiceAttendanceTab in the same frame.
        tabSecondMainLayout.setOnClickListener(view -> {
            tabFirstview.setVisibility(View.GONE);
            tabSecondview.setVisibility(View.VISIBLE);
            tabThirdview.setVisibility(View.GONE);
            tabfourview4.setVisibility(View.GONE);

            toolbar_title.setText("MIS - Attendance");

            tabFirsttextview.setTypeface(null, android.graphics.Typeface.NORMAL);
            tabSecondtextview.setTypeface(null, android.graphics.Typeface.BOLD);
            tabThirdtextview.setTypeface(null, android.graphics.Typeface.NORMAL);
            tabfourtextview4.setTypeface(null, android.graphics.Typeface.NORMAL);

            getSupportFragmentManager().beginTransaction().replace(R.id.fis_frame_layout,new MisInvoiceAttendanceTab()).commit();
        });




    }
}
