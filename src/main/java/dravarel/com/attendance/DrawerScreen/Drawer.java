/*
 * Builds the side navigation menu for the signed-in user and wires each menu row to the screen it
 * opens. onCreateView binds the rows, reads the single stored login row and the DealerInfo
 * preferences, and fills the employee and dealer header. It then shows or hides rows in passes
 * keyed by client id, TL flag, user type and app id, and each later pass overwrites what the
 * earlier ones set. Most click listeners start one activity, while a few route by client id. The
 * newsletter row posts the client id over Volley and hands the reply to NewsLetterAysnc, which
 * opens the returned link or shows a wait message; the logout row clears local tables, a
 * notification and the preferences before returning to the login screen.
 */
package dravarel.com.attendance.DrawerScreen;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dravarel.com.attendance.AttendanceRegularization.AttandanceRegularization;
import dravarel.com.attendance.AttendanceScreen.Attendance;
import dravarel.com.attendance.BlueDart.BTLModuleWebView;
import dravarel.com.attendance.BlueDart.BlueDartAssetManagement;
import dravarel.com.attendance.BlueDart.BlueDartMIS;
import dravarel.com.attendance.BlueDartVehicalRegistration.VehicalRegistrationActivity;
import dravarel.com.attendance.ClaimStatus.ClainStatusActvity;
import dravarel.com.attendance.CompetitonSalesNew.CompetationSalesNew;
import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.FeedbackAapKiAwazPackage.AppKiAwaz;
import dravarel.com.attendance.HappyUnmarriedReportsWebView;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.ISDScreen.ISDMainActivity;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.LeaveFISPackage.LeaveFISActivity;
import dravarel.com.attendance.Login.LoginScreen;
import dravarel.com.attendance.MISBosePackage.MisIsdBoseActivity;
import dravarel.com.attendance.MISPackage.MisIsdActivity;
import dravarel.com.attendance.MobileOutward.MobileStockPurchaseOutward;
import dravarel.com.attendance.MobilePurchasePackage.MobileStockPurchase;
import dravarel.com.attendance.Notification.NotificationScreen;
import dravarel.com.attendance.PJP.TLPjpPlanActivity;
import dravarel.com.attendance.ParkZydus.PZMis;
import dravarel.com.attendance.ParkZydus.PZStock;
import dravarel.com.attendance.ProductDisplayPackage.SkuDisplay;
import dravarel.com.attendance.ProfileSection.PCemployee;
import dravarel.com.attendance.R;
import dravarel.com.attendance.ReferralPackage.ReferralActivity;
import dravarel.com.attendance.RegulariseAttendancePackage.RegulariseAttendance;
import dravarel.com.attendance.ReportsWebV;
import dravarel.com.attendance.ResignationScreen.Resignation;
import dravarel.com.attendance.Ripple.RippleView;
import dravarel.com.attendance.SKUCompetitionPackage.CompetationSkuActivity;
import dravarel.com.attendance.Sales.BoseSalesForm;
import dravarel.com.attendance.TTKClusterManager.FisAttendanceValidiatePackage.FisAttendanceRegularisation;
import dravarel.com.attendance.TTKClusterManager.MisClusterManager.MisTLMainActivity;
import dravarel.com.attendance.TTKClusterManager.VisitTracker.TrackerPCS;
import dravarel.com.attendance.TargetAndAch.MISTargAchISd;
import dravarel.com.attendance.TargetAndAch.TargetAndAchActivity;
import dravarel.com.attendance.TrackerPackage.TrackerActivity;
import dravarel.com.attendance.TravelApprovalScreen.TravelApproval;
import dravarel.com.attendance.UtilityClass.ComingSoonDialigClass;
import dravarel.com.attendance.ZestSales.ZestMoneySales;
import dravarel.com.attendance.profiledetails.ProfileWebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment whose fields are filled once per onCreateView call. The click listeners created there
 * read the login strings held in fields, so those strings must be set before any listener can
 * fire.
 */
public class Drawer extends Fragment {

    /**
     * Header rows. The employee id and name rows are always filled, while the three dealer rows
     * are shown or hidden by the dealer id, the client id and the TL flag.
     */
    TextView employeId, employeName, dealeridTextview, dealerNameTextview, dealerAddressTextview;
    /**
     * Menu rows whose visibility is switched per client in onCreateView. Tapping a visible row
     * starts the screen wired to it further down.
     */
    TextView attendance_textview, resignation_textview, isd_textview, drawer_feedback_textview, regularise_textview, profile_textview,
            logout_textview, version_textview, update_textview, sales_textview, comp_disp_id, mmConnect;
    TextView trrianTextview, contestTextview, newsLetterTextview, leaveTextview, referralTextview, purchase_textview, outwardStock_textview, display_tracker_Textview, targetAndAchTextview, claimMenuBlueDart, bluedartAssestTextview, report_textview, notification, travelApproval;
    /**
     * Shared by newsLetterVolly, which shows it, and by the two places that close it: the Volley
     * error listener and NewsLetterAysnc.onPostExecute.
     */
    ProgressDialog progressDialog;

    ImageView drawerLogoImageview;
    TextView compettitionSale, misBoseTextview, misBluedartTextview, drawer_isd_targ_textview, drawer_mis_tl_textview, sku_display_textview;
    /**
     * Shared dialog helper. It is called with a tag string that picks the message, and the empty
     * tag is used where no error type applies.
     */
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    LinearLayout clusterManagerMenuLayout;
    /**
     * RippleView rows are shown, hidden and tapped just like the text rows. Several of them sit
     * inside clusterManagerMenuLayout, so hiding that layout also hides them.
     */
    RippleView regularizationBlueDart, vehicslRegistrationBlueDart, skuCompetitinRippleView, profile_ripple_layout, cluster_visit_attendance_validation_ripple_layout, visitTrackerclusterRippleView, misclusterRippleView, pjpMenu;
    TextView freelancerMenu;


    /**
     * Used to read the stored login row in onCreateView and to delete rows from the local tables
     * on logout.
     */
    Database db = new Database();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();
    ComingSoonDialigClass comingSoonDialigClass = new ComingSoonDialigClass();

    /**
     * The empty-string defaults let the equalsIgnoreCase and isEmpty checks in onCreateView run
     * even when no login row exists. empIdDb and empNameDb start as null, so the header then reads
     * "Employee ID: null" through string concatenation.
     */
    String empIdDb, empNameDb, usertypeDb = "", clientIdDb = "", dealerId = "", istl = "";
    /**
     * Fixed external page opened by trrianTextview through an ACTION_VIEW intent.
     */
    String trrianUrl = "https://www.trrain.org";
    HostFile hostFile = new HostFile();
    /**
     * Fetched from HostFile again on every newsletter request.
     */
    String newsLetterUrl;
    /**
     * Written by the Volley success callback on the main thread and read by NewsLetterAysnc on its
     * worker thread. Each newsletter tap overwrites it before the parse task starts.
     */
    String newsLetterResponseFromVolly;

    /**
     * Runs in a fixed order: bind views, read the login data, fill the header, apply the client
     * else-if chain, apply the app-id and standalone client overrides, attach the listeners, set
     * the contest row and show the version. The order matters because any later setVisibility on a
     * row replaces an earlier one.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // Every findViewById below searches this inflated tree, so it must come first.
        View view = inflater.inflate(R.layout.drawer_content, container, false);

        drawer_mis_tl_textview = view.findViewById(R.id.drawer_mis_tl_textview);
        vehicslRegistrationBlueDart = view.findViewById(R.id.drawer_Vehicle_registration);
        regularizationBlueDart = view.findViewById(R.id.regularizationBlueDart);
        claimMenuBlueDart = view.findViewById(R.id.claimMenuBlueDart);
        freelancerMenu = view.findViewById(R.id.freelancerMenu);

        misBoseTextview = view.findViewById(R.id.drawer_bose_mis_textview);
        drawerLogoImageview = view.findViewById(R.id.drawer_logo);
        employeName = view.findViewById(R.id.drawer_employee_name_textview);
        employeId = view.findViewById(R.id.drawer_employee_id_textview);
        dealeridTextview = view.findViewById(R.id.drawer_dealer_id_textview);
        dealerNameTextview = view.findViewById(R.id.drawer_dealer_name_textview);
        dealerAddressTextview = view.findViewById(R.id.drawer_dealer_address_textview);
        attendance_textview = view.findViewById(R.id.drawer_attendance_textview);
        resignation_textview = view.findViewById(R.id.drawer_resignation_textview);
        isd_textview = view.findViewById(R.id.drawer_isd_textview);
        drawer_feedback_textview = view.findViewById(R.id.drawer_feedback_textview);
        contestTextview = view.findViewById(R.id.drawer_contest_textview);
        regularise_textview = view.findViewById(R.id.drawer_regularise_textview);
        travelApproval = view.findViewById(R.id.drawer_travel_textview);
        update_textview = view.findViewById(R.id.drawer_update_textview);
        logout_textview = view.findViewById(R.id.drawer_logout_textview);
        version_textview = view.findViewById(R.id.drawer_version_textview);
        profile_textview = view.findViewById(R.id.drawer_profile_textview);
        sales_textview = view.findViewById(R.id.drawer_sales_textview);
        purchase_textview = view.findViewById(R.id.drawer_purchase_textview);
        outwardStock_textview = view.findViewById(R.id.drawer_outward_stock_textview);
        display_tracker_Textview = view.findViewById(R.id.drawer_one_plus_display_tracker_textview);
        notification = view.findViewById(R.id.drawer_notification_textview);
        drawer_isd_targ_textview = view.findViewById(R.id.drawer_isd_targ_textview);
        compettitionSale = view.findViewById(R.id.drawer_bose_competition_textview);
        mmConnect = view.findViewById(R.id.drawer_mmconnect_textview);
        misBluedartTextview = view.findViewById(R.id.drawer_bluedart_mis_textview);
        bluedartAssestTextview = view.findViewById(R.id.drawer_bluedart_assest_management_textview);
        comp_disp_id = view.findViewById(R.id.comp_disp_id);
        skuCompetitinRippleView = view.findViewById(R.id.sku_competition_ripple_layout);
        cluster_visit_attendance_validation_ripple_layout = view.findViewById(R.id.cluster_manager_visit_attendance_validation_ripple_layout);
        visitTrackerclusterRippleView = view.findViewById(R.id.cluster_manager_visit_tracker_ripple_layout);
        misclusterRippleView = view.findViewById(R.id.cluster_manager_mis_ripple_layout);
        profile_ripple_layout = view.findViewById(R.id.profile_ripple_layout);
        clusterManagerMenuLayout = view.findViewById(R.id.cluster_manager_menu_layout);
        trrianTextview = view.findViewById(R.id.drawer_trrian_textview);
        newsLetterTextview = view.findViewById(R.id.drawer_newsletter_textview);
        referralTextview = view.findViewById(R.id.drawer_referral_textview);
        leaveTextview = view.findViewById(R.id.drawer_leave_textview);
        targetAndAchTextview = view.findViewById(R.id.target_and_ach_textview);
        report_textview = view.findViewById(R.id.report_textview);
        sku_display_textview = view.findViewById(R.id.sku_display_textview);
        pjpMenu=view.findViewById(R.id.pjp_menu);

        // Hidden by default. Only clients 146, 152 and 239 turn it back on further down.
        report_textview.setVisibility(View.GONE);

        // The login row is read with the fixed key "1", so only one signed-in user is stored at a
        // time. When the table is empty, the type, client, dealer and isTl fields keep their empty
        // defaults and the checks below run on the blank LoginData created with the field.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            // The fields keep references to the login values so the lambdas below can compare them
            // when a row is tapped.
            istl = loginData.isTl;

            usertypeDb = loginData.user_type;
            empNameDb = loginData.name;
            clientIdDb = loginData.client_id;
            dealerId = loginData.dealer_id;
            // Debug output to standard out only. It has no effect on the menu.
            System.out.println("XXXX emp id = " + empIdDb);
            System.out.println("loginData.agency = " + loginData.agency);
        }
        // The constant comes first, so a null agency gives false and hides the profile row instead
        // of throwing. This also hides it when no login row exists. Client 239 shows the row again
        // near the end.
        if (!"Multiplier".equalsIgnoreCase(loginData.agency)) {
            profile_ripple_layout.setVisibility(View.GONE);
        }

        // DealerInfo supplies the dealer name, address and app_id. Missing keys give null for the
        // name and address and an empty string for app_id, so the app_id "9" pass below is skipped
        // when nothing was saved. Logout clears this file.
        SharedPreferences prefs = requireActivity().getSharedPreferences("DealerInfo", Context.MODE_PRIVATE);
        String dealerName = prefs.getString("dealerName", null);
        String dealerAddress = prefs.getString("dealerAddress", null);
        String appId = prefs.getString("app_id", "");

        // Set before the client passes. An app_id of "9" later replaces the labels with the
        // shorter "ID:" and "Name:".
        employeId.setText("Employee ID: " + empIdDb);
        employeName.setText("Employee Name: " + empNameDb);
        // dealerId defaults to the empty string, so with no login row, or a row without a dealer,
        // the dealer id row is hidden.
        if (dealerId.isEmpty()) {
            dealeridTextview.setVisibility(View.GONE);
        } else {
            dealeridTextview.setVisibility(View.VISIBLE);
            dealeridTextview.setText("Dealer Id: " + dealerId);
        }
        // Dealer name and address are used only for clients 160 and 204. An unsaved preference
        // shows up as the text "null" after the label.
        if (clientIdDb.equalsIgnoreCase("160") || clientIdDb.equalsIgnoreCase("204")) {
            dealerNameTextview.setVisibility(View.VISIBLE);
            dealerAddressTextview.setVisibility(View.VISIBLE);
            dealerNameTextview.setText("Dealer Name: " + dealerName);
            dealerAddressTextview.setText("Dealer Address: " + dealerAddress);
            // The rows are first made visible and then hidden again for a TL. Net effect: with
            // istl "Y" both rows are gone, and with any other value both are visible.
            if (istl.equalsIgnoreCase("Y")) {
                dealerNameTextview.setVisibility(View.GONE);
                dealerAddressTextview.setVisibility(View.GONE);
            } else {
                dealerNameTextview.setVisibility(View.VISIBLE);
                dealerAddressTextview.setVisibility(View.VISIBLE);
            }
        }
        // Else-if chain keyed by client id: the first match wins, so at most one branch runs. Rows
        // a branch does not touch keep the visibility the inflated layout gave them. Clients not
        // listed skip the chain but still pass through the app_id and standalone client blocks
        // below.
        if (clientIdDb.equalsIgnoreCase("146")) {
            resignation_textview.setVisibility(View.GONE);
            isd_textview.setVisibility(View.GONE);
            freelancerMenu.setVisibility(View.GONE);
            profile_textview.setVisibility(View.GONE);
            regularise_textview.setVisibility(View.GONE);
            travelApproval.setVisibility(View.GONE);
            attendance_textview.setVisibility(View.GONE);
            contestTextview.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.GONE);
            misBoseTextview.setVisibility(View.GONE);
            compettitionSale.setVisibility(View.GONE);
            targetAndAchTextview.setVisibility(View.GONE);
            // Each branch sets its own header logo. Clients without a logo line keep the layout's
            // image.
            drawerLogoImageview.setImageResource(R.drawable.bose_logo);
            clusterManagerMenuLayout.setVisibility(View.GONE);
            report_textview.setVisibility(View.VISIBLE);
            // The PJP row is shown for a TL of this client. There is no else, so for other users
            // the row keeps its layout visibility.
            if (istl.equalsIgnoreCase("Y")) {
                pjpMenu.setVisibility(View.VISIBLE);
            }

        } else if (clientIdDb.equalsIgnoreCase("157")) {
            referralTextview.setVisibility(View.VISIBLE);
            regularise_textview.setVisibility(View.GONE);
            freelancerMenu.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            resignation_textview.setVisibility(View.GONE);
            mmConnect.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.GONE);
            trrianTextview.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
            sales_textview.setVisibility(View.VISIBLE);
            drawerLogoImageview.setImageResource(R.drawable.kodak_logo);

        } else if (clientIdDb.equalsIgnoreCase("144")) {
            resignation_textview.setVisibility(View.GONE);
            isd_textview.setVisibility(View.GONE);
            profile_textview.setVisibility(View.GONE);
            regularise_textview.setVisibility(View.GONE);
            travelApproval.setVisibility(View.GONE);
            attendance_textview.setVisibility(View.GONE);
            contestTextview.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
            compettitionSale.setVisibility(View.GONE);
            misBoseTextview.setVisibility(View.GONE);
            drawerLogoImageview.setImageResource(R.drawable.p_n_g_logo);
            freelancerMenu.setVisibility(View.GONE);
            clusterManagerMenuLayout.setVisibility(View.GONE);

        } else if (clientIdDb.equalsIgnoreCase("152")) {
            resignation_textview.setVisibility(View.GONE);
            isd_textview.setVisibility(View.GONE);
            profile_textview.setVisibility(View.GONE);
            regularise_textview.setVisibility(View.GONE);
            travelApproval.setVisibility(View.GONE);
            attendance_textview.setVisibility(View.GONE);
            contestTextview.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
            compettitionSale.setVisibility(View.GONE);
            drawerLogoImageview.setImageResource(R.drawable.prestige_logo);
            targetAndAchTextview.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.GONE);
            report_textview.setVisibility(View.VISIBLE);
            // A TL swaps the MIS row for the cluster manager menu with its visit validation,
            // tracker and MIS rows. Any other user has the whole cluster menu hidden.
            if (istl.equalsIgnoreCase("Y")) {
                misBoseTextview.setVisibility(View.GONE);
                clusterManagerMenuLayout.setVisibility(View.VISIBLE);
            } else {
                clusterManagerMenuLayout.setVisibility(View.GONE);
            }

        } else if (clientIdDb.equalsIgnoreCase("154")) {
            resignation_textview.setVisibility(View.GONE);
            isd_textview.setVisibility(View.GONE);
            profile_textview.setVisibility(View.GONE);
            freelancerMenu.setVisibility(View.GONE);
            regularise_textview.setVisibility(View.GONE);
            travelApproval.setVisibility(View.GONE);
            attendance_textview.setVisibility(View.GONE);
            contestTextview.setVisibility(View.GONE);
            compettitionSale.setVisibility(View.GONE);
            sales_textview.setVisibility(View.VISIBLE);
            misBoseTextview.setVisibility(View.VISIBLE);

            drawerLogoImageview.setImageResource(R.drawable.park_avenue_logo);
            clusterManagerMenuLayout.setVisibility(View.GONE);

        } else if (clientIdDb.equalsIgnoreCase("233") || clientIdDb.equalsIgnoreCase("234") || clientIdDb.equalsIgnoreCase("156") || clientIdDb.equalsIgnoreCase("181") || clientIdDb.equalsIgnoreCase("182") || clientIdDb.equalsIgnoreCase("186") || clientIdDb.equalsIgnoreCase("184") || clientIdDb.equalsIgnoreCase("185") || clientIdDb.equalsIgnoreCase("201") || clientIdDb.equalsIgnoreCase("208") || clientIdDb.equalsIgnoreCase("183")) {
            resignation_textview.setVisibility(View.GONE);
            isd_textview.setVisibility(View.GONE);
            profile_textview.setVisibility(View.GONE);
            regularizationBlueDart.setVisibility(View.VISIBLE);
            vehicslRegistrationBlueDart.setVisibility(View.VISIBLE);
            claimMenuBlueDart.setVisibility(View.GONE);
            freelancerMenu.setVisibility(View.VISIBLE);
            regularise_textview.setVisibility(View.GONE);
            travelApproval.setVisibility(View.GONE);
            attendance_textview.setVisibility(View.GONE);
            contestTextview.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
            compettitionSale.setVisibility(View.GONE);
            misBoseTextview.setVisibility(View.GONE);
            misBluedartTextview.setVisibility(View.VISIBLE);
            bluedartAssestTextview.setVisibility(View.GONE);
            drawerLogoImageview.setImageResource(R.drawable.blue_dart_logo);
            clusterManagerMenuLayout.setVisibility(View.GONE);
            targetAndAchTextview.setVisibility(View.GONE);
            mmConnect.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            // Only 233 and 234 in this group hide the external site row. The other nine show it.
            if (clientIdDb.equalsIgnoreCase("233") || clientIdDb.equalsIgnoreCase("234")) {
                trrianTextview.setVisibility(View.GONE);
            } else {
                trrianTextview.setVisibility(View.VISIBLE);
            }

        } else if (clientIdDb.equalsIgnoreCase("160") || clientIdDb.equalsIgnoreCase("204")) {
            if (istl.equalsIgnoreCase("Y")) {
                drawer_feedback_textview.setVisibility(View.VISIBLE);
                mmConnect.setVisibility(View.GONE);
                regularise_textview.setVisibility(View.GONE);
                leaveTextview.setVisibility(View.VISIBLE);
                resignation_textview.setVisibility(View.GONE);
                isd_textview.setVisibility(View.GONE);
                profile_textview.setVisibility(View.GONE);
                travelApproval.setVisibility(View.GONE);
                purchase_textview.setVisibility(View.GONE);
                outwardStock_textview.setVisibility(View.GONE);
                display_tracker_Textview.setVisibility(View.GONE);
                attendance_textview.setVisibility(View.GONE);
                contestTextview.setVisibility(View.GONE);
                sales_textview.setVisibility(View.GONE);
                compettitionSale.setVisibility(View.GONE);
                misBoseTextview.setVisibility(View.GONE);
                misBluedartTextview.setVisibility(View.GONE);
                bluedartAssestTextview.setVisibility(View.GONE);
                trrianTextview.setVisibility(View.GONE);
                newsLetterTextview.setVisibility(View.VISIBLE);
                notification.setVisibility(View.VISIBLE);
                referralTextview.setVisibility(View.VISIBLE);
                drawerLogoImageview.setImageResource(R.drawable.amazon_oneplus);
                clusterManagerMenuLayout.setVisibility(View.VISIBLE);
                drawer_mis_tl_textview.setText("MIS");
                drawer_isd_targ_textview.setVisibility(View.VISIBLE);
                targetAndAchTextview.setVisibility(View.VISIBLE);
                visitTrackerclusterRippleView.setVisibility(View.VISIBLE);
            } else {
                regularise_textview.setVisibility(View.GONE);
                resignation_textview.setVisibility(View.VISIBLE);
                isd_textview.setVisibility(View.GONE);
                profile_textview.setVisibility(View.GONE);
                regularise_textview.setVisibility(View.GONE);
                travelApproval.setVisibility(View.GONE);
                purchase_textview.setVisibility(View.VISIBLE);
                outwardStock_textview.setVisibility(View.GONE);
                display_tracker_Textview.setVisibility(View.VISIBLE);
                attendance_textview.setVisibility(View.GONE);
                contestTextview.setVisibility(View.GONE);
                sales_textview.setVisibility(View.VISIBLE);
                compettitionSale.setVisibility(View.VISIBLE);
                misBoseTextview.setVisibility(View.VISIBLE);
                misBluedartTextview.setVisibility(View.GONE);
                bluedartAssestTextview.setVisibility(View.GONE);
                leaveTextview.setVisibility(View.VISIBLE);
                trrianTextview.setVisibility(View.GONE);
                notification.setVisibility(View.VISIBLE);
                referralTextview.setVisibility(View.VISIBLE);
                newsLetterTextview.setVisibility(View.VISIBLE);
                targetAndAchTextview.setVisibility(View.VISIBLE);
                drawerLogoImageview.setImageResource(R.drawable.amazon_oneplus);
                clusterManagerMenuLayout.setVisibility(View.GONE);
            }

        } else if (clientIdDb.equalsIgnoreCase("94")) {
            resignation_textview.setVisibility(View.GONE);
            isd_textview.setVisibility(View.GONE);
            profile_textview.setVisibility(View.GONE);
            regularise_textview.setVisibility(View.GONE);
            travelApproval.setVisibility(View.GONE);
            purchase_textview.setVisibility(View.GONE);
            outwardStock_textview.setVisibility(View.GONE);
            display_tracker_Textview.setVisibility(View.GONE);
            attendance_textview.setVisibility(View.GONE);
            contestTextview.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
            compettitionSale.setVisibility(View.GONE);
            misBoseTextview.setVisibility(View.GONE);
            misBluedartTextview.setVisibility(View.GONE);
            bluedartAssestTextview.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.GONE);
            trrianTextview.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
            referralTextview.setVisibility(View.VISIBLE);
            newsLetterTextview.setVisibility(View.GONE);
            targetAndAchTextview.setVisibility(View.GONE);
            drawerLogoImageview.setImageResource(R.drawable.sympony_logo);
            clusterManagerMenuLayout.setVisibility(View.GONE);
        } else if (clientIdDb.equalsIgnoreCase("199")) {
            referralTextview.setVisibility(View.VISIBLE);
            drawerLogoImageview.setImageResource(R.drawable.zestmoney_logo);
            regularise_textview.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            resignation_textview.setVisibility(View.GONE);
            mmConnect.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.GONE);
            trrianTextview.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
            sales_textview.setVisibility(View.VISIBLE);

        } else if (clientIdDb.equalsIgnoreCase("138")) {
            referralTextview.setVisibility(View.VISIBLE);
            regularise_textview.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            resignation_textview.setVisibility(View.GONE);
            mmConnect.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.GONE);
            trrianTextview.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
        } else if (clientIdDb.equalsIgnoreCase("159")) {
            referralTextview.setVisibility(View.VISIBLE);
            regularise_textview.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            resignation_textview.setVisibility(View.GONE);
            mmConnect.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.GONE);
            trrianTextview.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
        } else if (clientIdDb.equalsIgnoreCase("200")) {
            referralTextview.setVisibility(View.VISIBLE);
            drawerLogoImageview.setImageResource(R.drawable.alcis_logo_b);
            regularise_textview.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            resignation_textview.setVisibility(View.GONE);
            mmConnect.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.GONE);
            trrianTextview.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
        } else if (clientIdDb.equalsIgnoreCase("189")) {
            referralTextview.setVisibility(View.VISIBLE);
            drawerLogoImageview.setImageResource(R.drawable.vresq_logo);
            regularise_textview.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            resignation_textview.setVisibility(View.GONE);
            mmConnect.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.GONE);
            trrianTextview.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
        } else if (clientIdDb.equalsIgnoreCase("196")) {
            referralTextview.setVisibility(View.VISIBLE);
            drawerLogoImageview.setImageResource(R.drawable.multiplier_logo);
            regularise_textview.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            resignation_textview.setVisibility(View.GONE);
            targetAndAchTextview.setVisibility(View.VISIBLE);
            mmConnect.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.GONE);
            trrianTextview.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
            sales_textview.setVisibility(View.VISIBLE);
            misBoseTextview.setVisibility(View.VISIBLE);
        } else if (clientIdDb.equalsIgnoreCase("194")) {
            drawerLogoImageview.setImageResource(R.drawable.daikin_logo);
            notification.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            targetAndAchTextview.setVisibility(View.VISIBLE);
            leaveTextview.setVisibility(View.GONE);
            sales_textview.setVisibility(View.VISIBLE);
            compettitionSale.setVisibility(View.VISIBLE);
            skuCompetitinRippleView.setVisibility(View.VISIBLE);
            sku_display_textview.setVisibility(View.VISIBLE);
            misBoseTextview.setVisibility(View.VISIBLE);
        } else if (clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("5")) {
            drawerLogoImageview.setImageResource(R.drawable.multiplier_logo);
            if (usertypeDb.equals("EMP")) {
                regularise_textview.setVisibility(View.GONE);
                travelApproval.setVisibility(View.GONE);
                leaveTextview.setVisibility(View.GONE);
                profile_textview.setVisibility(View.VISIBLE);
            } else {
                regularise_textview.setVisibility(View.VISIBLE);
                travelApproval.setVisibility(View.VISIBLE);
                leaveTextview.setVisibility(View.GONE);
                profile_textview.setVisibility(View.VISIBLE);
            }
        } else if (clientIdDb.equalsIgnoreCase("205") || clientIdDb.equalsIgnoreCase("222")) {
            referralTextview.setVisibility(View.VISIBLE);
            drawerLogoImageview.setImageResource(R.drawable.multiplier_logo);
            regularise_textview.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.VISIBLE);
            resignation_textview.setVisibility(View.GONE);
            mmConnect.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.VISIBLE);
            trrianTextview.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
            sales_textview.setVisibility(View.VISIBLE);
            targetAndAchTextview.setVisibility(View.VISIBLE);
            display_tracker_Textview.setVisibility(View.VISIBLE);
            targetAndAchTextview.setText("Target - achievement / MIS");
            skuCompetitinRippleView.setVisibility(View.VISIBLE);
            comp_disp_id.setText("Competition sales");
        } else if (clientIdDb.equalsIgnoreCase("224")) {
            drawerLogoImageview.setImageResource(R.drawable.multiplier_logo);
            regularise_textview.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            resignation_textview.setVisibility(View.GONE);
            mmConnect.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.GONE);
            trrianTextview.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
            targetAndAchTextview.setVisibility(View.GONE);
            display_tracker_Textview.setVisibility(View.GONE);
            logout_textview.setVisibility(View.VISIBLE);
            targetAndAchTextview.setText("Target - achievement / MIS");
            skuCompetitinRippleView.setVisibility(View.GONE);
        }

        // Runs after the chain for any client whose saved app_id is "9". It replaces the header
        // labels and sets its own visibility for almost every row, so it overrides whatever the
        // client branch chose for those rows.
        if (appId.equalsIgnoreCase("9")) {

            employeId.setText("ID: " + empIdDb);
            employeName.setText("Name: " + empNameDb);
            freelancerMenu.setVisibility(View.VISIBLE);
            claimMenuBlueDart.setVisibility(View.GONE);
            regularizationBlueDart.setVisibility(View.GONE);
            attendance_textview.setVisibility(View.GONE);
            resignation_textview.setVisibility(View.GONE);
            isd_textview.setVisibility(View.GONE);
            drawer_feedback_textview.setVisibility(View.GONE);
            contestTextview.setVisibility(View.GONE);
            regularise_textview.setVisibility(View.GONE);
            travelApproval.setVisibility(View.GONE);
            profile_textview.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
            purchase_textview.setVisibility(View.GONE);
            outwardStock_textview.setVisibility(View.GONE);
            display_tracker_Textview.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
            compettitionSale.setVisibility(View.GONE);
            mmConnect.setVisibility(View.VISIBLE);
            misBluedartTextview.setVisibility(View.GONE);
            bluedartAssestTextview.setVisibility(View.GONE);
            comp_disp_id.setVisibility(View.GONE);
            skuCompetitinRippleView.setVisibility(View.GONE);
            cluster_visit_attendance_validation_ripple_layout.setVisibility(View.GONE);
            visitTrackerclusterRippleView.setVisibility(View.GONE);
            misclusterRippleView.setVisibility(View.GONE);
            clusterManagerMenuLayout.setVisibility(View.GONE);
            trrianTextview.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            referralTextview.setVisibility(View.VISIBLE);
            leaveTextview.setVisibility(View.VISIBLE);
            targetAndAchTextview.setVisibility(View.GONE);
            sku_display_textview.setVisibility(View.GONE);
        }

        // 229 matches no branch of the chain, so only this block and the app_id block shape its
        // menu. This block runs after the app_id block, so for the rows both touch, these settings
        // win.
        if (clientIdDb.equalsIgnoreCase("229")) {
            referralTextview.setVisibility(View.VISIBLE);
            drawerLogoImageview.setImageResource(R.drawable.multiplier_logo);
            regularise_textview.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            resignation_textview.setVisibility(View.GONE);
            mmConnect.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.GONE);
            trrianTextview.setVisibility(View.VISIBLE);
            notification.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
            targetAndAchTextview.setVisibility(View.GONE);
            display_tracker_Textview.setVisibility(View.GONE);
            targetAndAchTextview.setText("Target - achievement / MIS");
            skuCompetitinRippleView.setVisibility(View.GONE);
            comp_disp_id.setText("Competition sales");
        }

        // Same settings as client 229, applied in the same place after the app_id block.
        if (clientIdDb.equalsIgnoreCase("235")) {
            referralTextview.setVisibility(View.VISIBLE);
            drawerLogoImageview.setImageResource(R.drawable.multiplier_logo);
            regularise_textview.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            resignation_textview.setVisibility(View.GONE);
            mmConnect.setVisibility(View.GONE);
            leaveTextview.setVisibility(View.GONE);
            trrianTextview.setVisibility(View.VISIBLE);
            notification.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
            targetAndAchTextview.setVisibility(View.GONE);
            display_tracker_Textview.setVisibility(View.GONE);
            targetAndAchTextview.setText("Target - achievement / MIS");
            skuCompetitinRippleView.setVisibility(View.GONE);
            comp_disp_id.setText("Competition sales");
        }

        // Turns the report and profile rows back on. This overrides the agency check near the top,
        // and the report tap sends this client to HappyUnmarriedReportsWebView.
        if (clientIdDb.equalsIgnoreCase("239")) {
            referralTextview.setVisibility(View.VISIBLE);
            drawerLogoImageview.setImageResource(R.drawable.multiplier_logo);
            regularise_textview.setVisibility(View.GONE);
            newsLetterTextview.setVisibility(View.GONE);
            resignation_textview.setVisibility(View.GONE);
            mmConnect.setVisibility(View.GONE);
            report_textview.setVisibility(View.VISIBLE);
            leaveTextview.setVisibility(View.GONE);
            trrianTextview.setVisibility(View.GONE);
            notification.setVisibility(View.GONE);
            sales_textview.setVisibility(View.GONE);
            targetAndAchTextview.setVisibility(View.GONE);
            display_tracker_Textview.setVisibility(View.GONE);
            skuCompetitinRippleView.setVisibility(View.GONE);
            logout_textview.setVisibility(View.VISIBLE);
            profile_ripple_layout.setVisibility(View.VISIBLE);
            update_textview.setVisibility(View.VISIBLE);
        }


        // Listeners are attached to every row whatever its visibility. A row set to GONE cannot be
        // tapped, so only the visible ones take effect.
        freelancerMenu.setOnClickListener(v -> startActivity(new Intent(getActivity(), BTLModuleWebView.class)));

        pjpMenu.setOnClickListener(view12 -> startActivity(new Intent(getActivity(), TLPjpPlanActivity.class)));

        drawer_isd_targ_textview.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), MISTargAchISd.class)));

        sku_display_textview.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), SkuDisplay.class)));

        vehicslRegistrationBlueDart.setOnClickListener(view12 -> startActivity(new Intent(getActivity(),
                VehicalRegistrationActivity.class)));

        // Opens the fixed external page in whatever app handles the URL, then calls the dialog
        // helper with the empty tag.
        trrianTextview.setOnClickListener(view13 -> {
            Intent urlIntent = new Intent(Intent.ACTION_VIEW);
            urlIntent.setData(Uri.parse(trrianUrl));
            startActivity(urlIntent);
            interNetDialogBox.internetDialogBox(getActivity(), "");

        });

        skuCompetitinRippleView.setOnClickListener(view15 -> startActivity(new Intent(getActivity(), CompetationSkuActivity.class)));
        referralTextview.setOnClickListener(view15 -> startActivity(new Intent(getActivity(), ReferralActivity.class)));
        leaveTextview.setOnClickListener(view16 -> startActivity(new Intent(getActivity(), LeaveFISActivity.class)));

        // The newsletter opens only after the network reply arrives and is parsed, so the tap
        // starts a request rather than an activity.
        newsLetterTextview.setOnClickListener(view16 -> {
            newsLetterVolly();
        });

        // Routes by client. Ids outside the three lists start nothing, so the tap has no effect
        // for them.
        misBoseTextview.setOnClickListener(view14 -> {
            if (clientIdDb.equalsIgnoreCase("146") || clientIdDb.equalsIgnoreCase("157") || clientIdDb.equalsIgnoreCase("194") || clientIdDb.equalsIgnoreCase("196") || clientIdDb.equalsIgnoreCase("205")) {
                startActivity(new Intent(getActivity(), MisIsdBoseActivity.class));

            } else if (clientIdDb.equalsIgnoreCase("152") || clientIdDb.equalsIgnoreCase("154")) {
                startActivity(new Intent(getActivity(), PZMis.class));

            } else if (clientIdDb.equalsIgnoreCase("160") || clientIdDb.equalsIgnoreCase("204")) {
                startActivity(new Intent(getActivity(), MisIsdActivity.class));
            }
        });

        misBluedartTextview.setOnClickListener(view15 -> startActivity(new Intent(getActivity(), BlueDartMIS.class)));

        bluedartAssestTextview.setOnClickListener(view15 -> startActivity(new Intent(getActivity(), BlueDartAssetManagement.class)));

        // Runs after every visibility pass, so the ISD row is hidden for all clients. The listener
        // attached below is still registered.
        isd_textview.setVisibility(View.GONE);
        profile_textview.setOnClickListener(v -> startActivity(new Intent(getActivity(), PCemployee.class)));
        // Clients 152 and 239 get their own web views, and every other client, 146 included, opens
        // ReportsWebV.
        report_textview.setOnClickListener(v -> {
            if (clientIdDb.equalsIgnoreCase("152")) {
                startActivity(new Intent(getActivity(), BTLModuleWebView.class));
            } else if (clientIdDb.equalsIgnoreCase("239")) {
                startActivity(new Intent(getActivity(), HappyUnmarriedReportsWebView.class));
            } else {
                startActivity(new Intent(getActivity(), ReportsWebV.class));
            }
        });

        profile_ripple_layout.setOnClickListener(v -> startActivity(new Intent(getActivity(), ProfileWebViewActivity.class)));
        attendance_textview.setOnClickListener(v -> startActivity(new Intent(getActivity(), Attendance.class)));
        resignation_textview.setOnClickListener(v -> startActivity(new Intent(getActivity(), Resignation.class)));

        isd_textview.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ISDMainActivity.class));
        });

        claimMenuBlueDart.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), ClainStatusActvity.class)));

        regularizationBlueDart.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), AttandanceRegularization.class)));

        regularise_textview.setOnClickListener(v -> startActivity(new Intent(getActivity(), RegulariseAttendance.class)));
        travelApproval.setOnClickListener(v -> startActivity(new Intent(getActivity(), TravelApproval.class)));
        // These cluster rows live inside clusterManagerMenuLayout, which is visible only for a TL
        // of client 152 or of clients 160 and 204.
        cluster_visit_attendance_validation_ripple_layout.setOnClickListener(v -> startActivity(new Intent(getActivity(),
                FisAttendanceRegularisation.class)));
        visitTrackerclusterRippleView.setOnClickListener(v -> startActivity(new Intent(getActivity(), TrackerPCS.class)));
        misclusterRippleView.setOnClickListener(v -> startActivity(new Intent(getActivity(), MisTLMainActivity.class)));


        // The contest entry is shown only on the fixed contest days
        String date = new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());
        if (date.equalsIgnoreCase("13082018") || date.equalsIgnoreCase("14082018") || date.equalsIgnoreCase("15082018") || date.equalsIgnoreCase("16082018") || date.equalsIgnoreCase("17082018")) {
            contestTextview.setVisibility(View.VISIBLE);
        } else {
            contestTextview.setVisibility(View.GONE);
        }

        // Clients 160, 204 and 205 start the MIS screen; every other client starts the target
        // screen, one screen per tap.
        targetAndAchTextview.setOnClickListener(v -> {
            if (clientIdDb.equalsIgnoreCase("160") || clientIdDb.equalsIgnoreCase("204") || clientIdDb.equalsIgnoreCase("205")) {
                Intent targetIntent = new Intent(getActivity(), MisIsdBoseActivity.class);
                startActivity(targetIntent);
            } else if (clientIdDb.equalsIgnoreCase("194")) {
                Intent targetIntent = new Intent(getActivity(), TargetAndAchActivity.class);
                startActivity(targetIntent);
            } else if (clientIdDb.equalsIgnoreCase("196")) {
                Intent targetIntent = new Intent(getActivity(), TargetAndAchActivity.class);
                startActivity(targetIntent);
            } else {
                Intent targetIntent = new Intent(getActivity(), TargetAndAchActivity.class);
                startActivity(targetIntent);
            }

        });

        // Opens a fixed page in a Custom Tab. requireActivity throws IllegalStateException if the
        // fragment is no longer attached when the row is tapped.
        contestTextview.setOnClickListener(v -> {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(requireActivity(), Uri.parse("http://web.agency-portal.example/contest"));
        });
        // Routes by client to one of three sales screens. Clients in none of the lists, such as
        // 222, get no action on tap.
        sales_textview.setOnClickListener(v -> {
            if (clientIdDb.equalsIgnoreCase("146") || clientIdDb.equalsIgnoreCase("157") || clientIdDb.equalsIgnoreCase("160") || clientIdDb.equalsIgnoreCase("204") || clientIdDb.equalsIgnoreCase("194") || clientIdDb.equalsIgnoreCase("196") || clientIdDb.equalsIgnoreCase("205")) {

                Intent bose_int = new Intent(getActivity(), BoseSalesForm.class);
                startActivity(bose_int);

            } else if (clientIdDb.equalsIgnoreCase("152") || clientIdDb.equalsIgnoreCase("154")) {
                Intent bose_int = new Intent(getActivity(), PZStock.class);
                // This is the only sales route that passes an extra to the started screen.
                bose_int.putExtra("from", "Drawer");
                startActivity(bose_int);
            } else if (clientIdDb.equalsIgnoreCase("199")) {
                startActivity(new Intent(getActivity(), ZestMoneySales.class));
            }

        });
        notification.setOnClickListener(v -> startActivity(new Intent(getActivity(), NotificationScreen.class)));
        purchase_textview.setOnClickListener(v -> startActivity(new Intent(getActivity(), MobileStockPurchase.class)));
        outwardStock_textview.setOnClickListener(v -> startActivity(new Intent(getActivity(), MobileStockPurchaseOutward.class)));
        display_tracker_Textview.setOnClickListener(v -> startActivity(new Intent(getActivity(), TrackerActivity.class)));
        compettitionSale.setOnClickListener(v -> startActivity(new Intent(getActivity(), CompetationSalesNew.class)));

        drawer_feedback_textview.setOnClickListener(v -> startActivity(new Intent(getActivity(), AppKiAwaz.class)));

        // Shows the coming-soon dialog and then the dialog helper with the empty tag. No screen is
        // started.
        mmConnect.setOnClickListener(v -> {
            comingSoonDialigClass.dialogshow(getActivity());
            interNetDialogBox.internetDialogBox(getActivity(), "");
        });
        update_textview.setOnClickListener(v -> {
            final String appPackageName = requireActivity().getPackageName();
            try {
                // Tries the store app's market scheme first. If no app handles it, startActivity
                // throws ActivityNotFoundException, caught here as Exception, and the store's web
                // page is opened instead. The dialog helper runs only on that fallback path.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (Exception anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                interNetDialogBox.internetDialogBox(getActivity(), "");
            }
        });


        // Logout goes through a confirmation. setCancelable(false) means back or an outside tap
        // cannot close it, so the user must pick yes or no.
        logout_textview.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Are you sure, you want to logout?");
            builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                // Removing the UserLogin rows makes data_exists fail on the next drawer build, so
                // the header and menu then fall back to the blank defaults.
                db.deleteAllRow("UserLogin");
                db.deleteAllRow("checkin_checkout");
                db.deleteAllRow("checkoutTable");
                db.deleteAllRow("weeklyLeaveTable");
                db.deleteAllRow("fourdigitPin");
                db.deleteAllRow("officeLocation");
                // Removes notification id 1 through the static helper at the end of this class.
                cancelNotification(requireActivity(), 1);
                SharedPreferences preferences = requireActivity().getSharedPreferences("DealerInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // clear drops the dealer details and app_id together. commit writes synchronously,
                // so the preferences are already empty when the login screen starts on the next
                // line.
                editor.clear();
                editor.commit();

                Intent intentToFirstScreen = new Intent(getActivity(), LoginScreen.class);
                startActivity(intentToFirstScreen);
            });

            builder.setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss());

            builder.setCancelable(false);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
        });

        // If the package lookup fails, the exception is printed and the version row keeps its
        // layout text.
        try {
            PackageInfo pInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            version_textview.setText("Version: " + version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Shows a blocking progress dialog, then posts the client id to the newsletter URL. On success
     * the reply is stored and parsed by NewsLetterAysnc, which closes the dialog. On failure the
     * error listener closes it and shows a message chosen by the error type.
     */
    public void newsLetterVolly() {
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...");
        // A new queue is created for each tap and stopped in both callbacks, so no queue outlives
        // a request.
        RequestQueue queue = Volley.newRequestQueue(requireActivity());
        // Clearing the cache here and setShouldCache(false) below keep an earlier reply from being
        // served again.
        queue.getCache().clear();
        newsLetterUrl = hostFile.newsLetterLink();
        System.out.println("Url mis = " + newsLetterUrl);
        StringRequest postRequest = new StringRequest(Request.Method.POST, newsLetterUrl,
                response -> {

                    // The reply goes into a field because the AsyncTask reads it from there. The
                    // progress dialog stays open until onPostExecute.
                    newsLetterResponseFromVolly = response;
                    System.out.println("XXX response mis in home = " + response);
                    final NewsLetterAysnc newsLetterAysnc = new NewsLetterAysnc();
                    newsLetterAysnc.execute();
                    queue.stop();
                }, volleyError -> {
            // Dismissed first, so the dialog closes whatever the error type, including types that
            // match none of the branches below.
            progressDialog.dismiss();
            queue.stop();
            if (volleyError instanceof ServerError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "server_error");
            } else if (volleyError instanceof NoConnectionError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "");
            } else if (volleyError instanceof AuthFailureError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "authentication");
            } else if (volleyError instanceof TimeoutError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "time_out");
            } else if (volleyError instanceof NetworkError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "network_error");
            } else if (volleyError instanceof ParseError) {
                volleyError.printStackTrace();
                interNetDialogBox.internetDialogBox(getActivity(), "parse");
            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("CLIENTID", clientIdDb);

                System.out.println("param = " + params);
                return params;
            }

        };
        postRequest.setShouldCache(false);
        // Allows 30000 ms for the first attempt and one retry. With a backoff multiplier of 1 the
        // retry timeout grows to 30000 + 30000 = 60000 ms, so the error listener can be reached
        // after up to about 90 seconds.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        queue.add(postRequest);

    }

    /**
     * Parses the stored newsletter reply off the main thread, then on the main thread either opens
     * the link or shows a wait dialog.
     */
    public class NewsLetterAysnc extends AsyncTask<Void, Void, Void> {

        /**
         * All five stay null until doInBackground sets them. onPostExecute decides what to show
         * from status alone.
         */
        String description, link, dateOn, title, status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // A reply that is not JSON, or has no STATUS key, throws here. The exception is
                // printed and status stays null.
                JSONObject object = new JSONObject(newsLetterResponseFromVolly);
                status = object.getString("STATUS");

                // The other four fields are read only when STATUS is "Y" in any letter case.
                if(status.equalsIgnoreCase("Y")){
                    description = object.getString("DESCRIPTION");
                    link = object.getString("LINK");
                    dateOn = object.getString("DATEON");
                    title = object.getString("TITLE");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // The constant comes first, so a null status from a failed parse takes the dialog
            // branch instead of throwing.
            if ("Y".equalsIgnoreCase(status)){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            }else {
                // The dialog cannot be cancelled, so it stays until OKAY is pressed.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
                builder.setMessage("New NewsLetter is on its way.Please wait for sometime");
                builder.setCancelable(false);
                builder.setPositiveButton("OKAY", (dialog, which) -> {
                    // The dialog is dismissed explicitly only on API level 16 or later.
                    if (android.os.Build.VERSION.SDK_INT >= 16)
                        dialog.dismiss();
                });
                builder.show();
            }

        }
    }

    /**
     * Static so it needs only a Context. Logout calls it with id 1 to remove that notification
     * from the status bar.
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(notifyId);
    }
}
