package dravarel.com.attendance.ISDScreen;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import dravarel.com.attendance.R;
import java.io.File;
import java.util.ArrayList;

/**
 * Screen for ISD users. This part builds the out-of-office dialog, where the user picks a visit
 * type or starts and ends an own-conveyance or cargo trip.
 */
public class ISDMainActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,
        LocationListener,ResultCallback {


    /**
     * Holds the same string as visitTypeParam for the last option tapped.
     */
    String radiobuttionStringValue;


    private RadioButton dialog_out_of_office_back_to_office_radio_dynamic,
            dialog_out_of_office_option_market_radio_dynamic,
            dialog_out_of_office_option_exhibition_radio_dynamic,
            dialog_out_of_office_option_wearhouse_radio_dynamic,
            dialog_out_of_office_option_training_radio_dynamic,
            dialog_out_of_office_option_upcountry_radio_dynamic,
            dialog_out_of_office_option_client_visit_radio_dynamic,
            dialog_out_of_office_option_other_radio_dynamic, dialog_out_of_office_own_conveyance_radio_dynamic,
            dialog_out_of_office_cargo_radio_dynamic;


    private RadioButton  dialog_out_of_office_signoff_radio_dynamic,
            dialog_out_of_office_option_site_racee_radio_dynamic,
            dialog_out_of_office_option_partner_visit_radio_dynamic,
            dialog_out_of_office_outlet_tagging_radio_dynamic;

    private LinearLayout cargo_dialog_capture_image;

    private EditText cargo_dialog_vehicalnumber;

    private ImageButton cargo_dialog_capture_imageView;
    /**
     * Must be non-null before a cargo trip can be saved from the Done button.
     */
    Bitmap cargoImage;

    File folder;
    File destination;
    Uri imageUri;

    Dialog outOfOfficeDynamicDialog;
    String clientIdDb,
            onDutyCurrentStatus,
            visitTypeParam,
            locationString,
            locationParam,
            agendaParam,
            contactNoParam,
            remarkParam,
            sender_name,
            sender_contact;
    /**
     * Request code for the pre-API-28 camera intent. The result is matched against this value.
     */
    int REQUEST_CAMERA;
    /**
     * Read only for a few clients, to decide whether back-to-office is offered.
     */
    ArrayList<Boolean> dialogDoneButtonBooleanList;
    /**
     * When true, tapping own conveyance skips the start-meter prompt, and sign off asks for the
     * end reading.
     */
    boolean hasOwnConveyance;
    /**
     * Used at sign off to ask for the packet count when no own-conveyance trip is running.
     */
    boolean hasCargo;

    /**
     * Builds a fresh out-of-office dialog on every call and wires every option's listener. It
     * reads clientIdDb, onDutyCurrentStatus and dialogDoneButtonBooleanList straight away, and
     * locationString when Done is tapped, so all of these must be set before calling; a null in
     * any of them throws.
     */
    public void outOfOfficeDynamicDialog(){
        outOfOfficeDynamicDialog = new Dialog(ISDMainActivity.this);

        outOfOfficeDynamicDialog.setContentView(R.layout.out_of_office_dialog_isd);
        Window window = outOfOfficeDynamicDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag so the screen behind the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Full screen width, with height fitted to the visible options. This is set after the
        // attributes above so the size is not overwritten.
        outOfOfficeDynamicDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        dialog_out_of_office_outlet_tagging_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_outlet_tagging_radio_dynamic);
        dialog_out_of_office_back_to_office_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_back_to_offica_radio_dynamic);
        dialog_out_of_office_option_market_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_market_radio_dynamic);
        dialog_out_of_office_option_training_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_training_radio_dynamic);
        dialog_out_of_office_option_wearhouse_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_wearhouse_radio_dynamic);
        dialog_out_of_office_option_exhibition_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_exhibition_radio_dynamic);
        dialog_out_of_office_option_upcountry_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_upcountry_radio_dynamic);
        dialog_out_of_office_option_client_visit_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_client_visit_radio_dynamic);
        dialog_out_of_office_option_other_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_other_radio_dynamic);
        Button dialog_out_of_office_done_button_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_done_button_dynamic);

        dialog_out_of_office_option_site_racee_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_site_racee_radio_dynamic);
        dialog_out_of_office_option_partner_visit_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_partner_visit_radio_dynamic);
        dialog_out_of_office_own_conveyance_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_own_conveyance_radio_dynamic);
        dialog_out_of_office_cargo_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_cargo_radio_dynamic);
        dialog_out_of_office_signoff_radio_dynamic=outOfOfficeDynamicDialog.findViewById(R.id.dialog_out_of_office_signoff_radio_dynamic);

        cargo_dialog_capture_image=outOfOfficeDynamicDialog.findViewById(R.id.cargo_dialog_capture_image);
        cargo_dialog_capture_imageView=outOfOfficeDynamicDialog.findViewById(R.id.cargo_dialog_capture_imageView);
        cargo_dialog_vehicalnumber=outOfOfficeDynamicDialog.findViewById(R.id.cargo_dialog_vehicalnumber);

        // Outlet tagging is hidden for every client. Its handler below is still attached, but it
        // only runs if the option is made visible again.
        dialog_out_of_office_outlet_tagging_radio_dynamic.setVisibility(View.GONE);

        // These clients only get the back-to-office, conveyance, cargo and sign-off options
        if(clientIdDb.equalsIgnoreCase("233") || clientIdDb.equalsIgnoreCase("234")
                || clientIdDb.equals("156") || clientIdDb.equalsIgnoreCase("201")
                || clientIdDb.equalsIgnoreCase("208") || clientIdDb.equalsIgnoreCase("181")
                || clientIdDb.equalsIgnoreCase("182") || clientIdDb.equalsIgnoreCase("183")
                || clientIdDb.equalsIgnoreCase("184") || clientIdDb.equalsIgnoreCase("185")
                || clientIdDb.equalsIgnoreCase("186")){
            dialog_out_of_office_option_market_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_exhibition_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_upcountry_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_client_visit_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_other_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_site_racee_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_option_training_radio_dynamic.setVisibility(View.GONE);

            // Visibility is set explicitly here, so this branch does not depend on the layout
            // defaults for these four options.
            dialog_out_of_office_back_to_office_radio_dynamic.setVisibility(View.VISIBLE);
            dialog_out_of_office_own_conveyance_radio_dynamic.setVisibility(View.VISIBLE);
            dialog_out_of_office_cargo_radio_dynamic.setVisibility(View.VISIBLE);
            dialog_out_of_office_signoff_radio_dynamic.setVisibility(View.VISIBLE);

        }else {
            // Every other client sees the general visit options but not training, the two trip
            // modes or sign off.
            dialog_out_of_office_option_training_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_own_conveyance_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_cargo_radio_dynamic.setVisibility(View.GONE);
            dialog_out_of_office_signoff_radio_dynamic.setVisibility(View.GONE);
        }


        // Status-driven gating. While an own-conveyance or cargo trip is running, no new trip can
        // start; the user can only go back to office or sign off. After back-to-office, a new trip
        // can start but back-to-office cannot be repeated. For any other status, back-to-office
        // and sign-off are disabled, and the two trip options keep whatever enabled state the
        // layout gives them.
        if(onDutyCurrentStatus.equals("Own Conveyance") || onDutyCurrentStatus.equals("Cargo")){
            dialog_out_of_office_own_conveyance_radio_dynamic.setEnabled(false);
            dialog_out_of_office_cargo_radio_dynamic.setEnabled(false);

            dialog_out_of_office_back_to_office_radio_dynamic.setEnabled(true);
            dialog_out_of_office_signoff_radio_dynamic.setEnabled(true);
        }else if(onDutyCurrentStatus.equals("Back_to_office")){
            dialog_out_of_office_own_conveyance_radio_dynamic.setEnabled(true);
            dialog_out_of_office_cargo_radio_dynamic.setEnabled(true);

            dialog_out_of_office_back_to_office_radio_dynamic.setEnabled(false);
            dialog_out_of_office_signoff_radio_dynamic.setEnabled(true);
        }else {
            dialog_out_of_office_back_to_office_radio_dynamic.setEnabled(false);

            dialog_out_of_office_signoff_radio_dynamic.setEnabled(false);
        }


        // None of these handlers relies on the radio buttons grouping themselves. Each one checks
        // its own option and unchecks every other option by hand. Any new option must be added to
        // the uncheck list of every handler, or two options can appear checked together.
        dialog_out_of_office_outlet_tagging_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(true);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            // visitTypeParam is the value the Done button compares against "Cargo" and the value
            // sent on save. It must be spelled exactly the same as the status strings tested
            // further up ("Own Conveyance", "Cargo", "Back_to_office").
            radiobuttionStringValue = "Outlet Tagging";
            visitTypeParam = "Outlet Tagging";

            informationOutOfficeDialog();

        });

        dialog_out_of_office_back_to_office_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            // Unlike most options, back to office opens no information dialog. It is saved
            // straight from the Done button.
            radiobuttionStringValue = "Back_to_office";
            visitTypeParam = "Back_to_office";

        });


        dialog_out_of_office_option_market_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Market";
            visitTypeParam = "Market";

            informationOutOfficeDialog();

        });


        dialog_out_of_office_option_training_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Training";
            visitTypeParam = "Training";

            informationOutOfficeDialog();

        });
        dialog_out_of_office_option_wearhouse_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Wearhouse";
            visitTypeParam = "Wearhouse";
            informationOutOfficeDialog();
        });
        dialog_out_of_office_option_exhibition_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Exhibition";
            visitTypeParam = "Exhibition";
            informationOutOfficeDialog();

        });
        dialog_out_of_office_option_upcountry_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);


            radiobuttionStringValue = "Upcountry";
            visitTypeParam = "Upcountry";
            informationOutOfficeDialog();

        });
        dialog_out_of_office_option_client_visit_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Client Visit";
            visitTypeParam = "Client Visit";
            informationOutOfficeDialog();

        });

        dialog_out_of_office_option_site_racee_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Site Racee";
            visitTypeParam = "Site Racee";
            informationOutOfficeDialog();

        });

        dialog_out_of_office_option_partner_visit_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Partner Visit";
            visitTypeParam = "Partner Visit";
            informationOutOfficeDialog();

        });

        dialog_out_of_office_option_other_radio_dynamic.setOnClickListener(v -> {
            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(true);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Other";
            visitTypeParam = "Other";
            informationOutOfficeDialog();

        });

        dialog_out_of_office_own_conveyance_radio_dynamic.setOnClickListener(v -> {
            // The option disables itself on the first tap, so a second tap cannot open the
            // start-meter prompt again while the dialog stays open.
            dialog_out_of_office_own_conveyance_radio_dynamic.setEnabled(false);

            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(true);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Own Conveyance";
            visitTypeParam = "Own Conveyance";

            // Ask for the starting meter reading
            if(!hasOwnConveyance) {
                // "M" asks the meter dialog for the starting reading. The sign-off handler passes
                // "E" for the end reading.
                blueDartMeterDialogBox("M");
            }


        });

        dialog_out_of_office_cargo_radio_dynamic.setOnClickListener(v -> {

            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(true);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(false);

            radiobuttionStringValue = "Cargo";
            visitTypeParam = "Cargo";

            // Shows the vehicle photo and number inputs. Nothing in this method hides them again,
            // even if a different option is picked afterwards.
            cargo_dialog_capture_image.setVisibility(View.VISIBLE);

        });

        cargo_dialog_capture_imageView.setOnClickListener(v -> {
            if(checkPermissionsCamera()) {
                folder = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), ".MMSmartTrack");
                // The mkdir result is not checked. If the folder cannot be created, the camera has
                // nowhere to write the file.
                if (!folder.exists()) {
                    folder.mkdir();
                } else if (folder.exists()) {

                }
                // The file name is fixed, so each capture overwrites the previous image in the
                // same folder.
                destination = new File(folder, "IMG_001.jpg");
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        imageUri = FileProvider.getUriForFile(this,getApplicationContext().getPackageName() + ".provider",destination);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(imageUri);
                        this.sendBroadcast(intent);
                        System.out.println("XXXX image uri in greater tan SDK 24= "+imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        imageUri = Uri.fromFile(destination);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(imageUri);
                        this.sendBroadcast(intent);
                        System.out.println("XXXX image uri less than SDK 24= "+imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Below API 28 the capture goes through the system camera app. The photo is
                // written to imageUri, and the result comes back under the request code
                // REQUEST_CAMERA. From API 28 on, captureImage() is used instead.
                if (Build.VERSION.SDK_INT < 28) {

                    System.out.println("XXXX image destination = "+destination);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The orientation and front-camera extras are only hints. Camera apps are free
                    // to ignore them, which is why several variants of the front-camera key are
                    // sent.
                    intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // Lets the camera app use the content URI passed in EXTRA_OUTPUT.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                    intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    // Repeats the permission check already passed above, so captureImage() runs
                    // only while permission is held.
                    if (checkPermissionsCamera()) {
                        captureImage();
                    }
                }

            }else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        });

        dialog_out_of_office_signoff_radio_dynamic.setOnClickListener(v -> {
            // Sign off also disables itself after one tap, so the end-of-trip prompt opens at most
            // once per dialog.
            dialog_out_of_office_signoff_radio_dynamic.setEnabled(false);

            dialog_out_of_office_outlet_tagging_radio_dynamic.setChecked(false);
            dialog_out_of_office_back_to_office_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_market_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_wearhouse_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_exhibition_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_upcountry_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_client_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_other_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_site_racee_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_partner_visit_radio_dynamic.setChecked(false);
            dialog_out_of_office_option_training_radio_dynamic.setChecked(false);
            dialog_out_of_office_own_conveyance_radio_dynamic.setChecked(false);
            dialog_out_of_office_cargo_radio_dynamic.setChecked(false);
            dialog_out_of_office_signoff_radio_dynamic.setChecked(true);

            radiobuttionStringValue = "Sign Off";
            visitTypeParam = "Sign Off";

            // Close the running trip: end meter reading or number of packets
            if(hasOwnConveyance) {
                // The own-conveyance check comes before the cargo check, so when both flags are
                // true, only the meter prompt opens.
                blueDartMeterDialogBox("E");
            }else if(hasCargo) {
                blueDartNoOfPacketsDialogBox();

            }

        });

        // The dialog is shown before the visibility loop below. Each isShowing() check in that
        // loop therefore passes, and the changes happen while the dialog is already on screen.
        outOfOfficeDynamicDialog.show();

        // Back to office is shown only if some entry of the list is true
        if(clientIdDb.equalsIgnoreCase("0") || clientIdDb.equalsIgnoreCase("222") || clientIdDb.equalsIgnoreCase("5")) {
            for (int i = 0; i < dialogDoneButtonBooleanList.size(); i++) {
                Boolean isProfilePhotoPresent = dialogDoneButtonBooleanList.get(i);
                if (isProfilePhotoPresent) {

                    if (outOfOfficeDynamicDialog.isShowing()) {
                        dialog_out_of_office_back_to_office_radio_dynamic.setVisibility(View.VISIBLE);
                    }
                    break;
                } else if (!isProfilePhotoPresent) {
                    if (outOfOfficeDynamicDialog.isShowing()) {
                        dialog_out_of_office_back_to_office_radio_dynamic.setVisibility(View.GONE);
                    }
                }
            }
        }


        // Only the four trip options (back to office, own conveyance, cargo, sign off) save from
        // this button. When any other option or no option is checked, Done just dismisses the
        // dialog, because those options hand off to informationOutOfficeDialog() when tapped.
        dialog_out_of_office_done_button_dynamic.setOnClickListener((View v) -> {

            if (dialog_out_of_office_back_to_office_radio_dynamic.isChecked() ||
                    dialog_out_of_office_own_conveyance_radio_dynamic.isChecked() ||
                    dialog_out_of_office_cargo_radio_dynamic.isChecked() ||
                    dialog_out_of_office_signoff_radio_dynamic.isChecked()) {


                // The location is trimmed, so a location made only of whitespace counts as empty
                // and blocks the save below.
                locationParam = locationString.trim();
                // The unused fields get a single space rather than an empty string, and are sent
                // that way with every trip save.
                agendaParam = " ";
                contactNoParam = " ";
                sender_name = " ";
                sender_contact = " ";
                remarkParam = " ";

                // A missing location leaves the dialog open with only a toast, so the user can
                // retry once a location arrives.
                if (locationParam.isEmpty()) {
                    Toast.makeText(ISDMainActivity.this, "Location is not capture.Please try again later",Toast.LENGTH_SHORT).show();

                }else if(visitTypeParam.equalsIgnoreCase("Cargo")){
                    // Cargo needs both a captured image and a vehicle number before saving. Each
                    // missing piece shows its own toast and keeps the dialog open.
                    if(cargoImage == null){
                        Toast.makeText(this, "Please click image of vehical no",Toast.LENGTH_LONG).show();
                    }else if(cargo_dialog_vehicalnumber.getText().equals("") || cargo_dialog_vehicalnumber.getText().toString().isEmpty()){
                        Toast.makeText(this, "Please enter vehical no",Toast.LENGTH_LONG).show();
                    }else {
                        // The vehicle number is trimmed before it is passed to the save.
                        addCargoSave(cargo_dialog_vehicalnumber.getText().toString().trim());
                    }


                } else {
                    // Back to office, own conveyance and sign off all go through the same on-duty
                    // request, told apart by visitTypeParam.
                    onDutyVolly();
                }


            } else {
                // With no trip option checked, Done acts as a cancel.
                outOfOfficeDynamicDialog.dismiss();

            }
        });


    }

}
