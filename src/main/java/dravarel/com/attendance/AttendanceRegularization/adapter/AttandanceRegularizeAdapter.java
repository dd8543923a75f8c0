/*
 * Shows attendance rows as list items and, for rows whose old attendance type is Absent, opens a
 * dialog that submits a regularization. The dialog's four radio buttons are kept mutually
 * exclusive by hand, and the chosen label is stored in selectedAttendanceType. Yes sends that choice; No
 * sends "N". Both go through fisRegulariseAttandance, which posts the row's SRNO, date and types,
 * the remarks, and the employee and client ids, then shows the server's msg and finishes the
 * hosting activity. The dialog widgets and the selection are adapter fields, so each dialog that
 * opens replaces the references from the one before it.
 */
package dravarel.com.attendance.AttendanceRegularization.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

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

import dravarel.com.attendance.AttendanceRegularization.model.ListAttendanceRegularize;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AttandanceRegularizeAdapter extends RecyclerView.Adapter<AttandanceRegularizeAdapter.ViewHolder> {
    /**
     * The list is stored as given, so the caller's list backs the item count and every bind.
     */
    private final List<ListAttendanceRegularize> listAttendanceRegularizes;
    HostFile hostFile = new HostFile();
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    /**
     * The success handler casts this to Activity, so it must be one; the list screen passes
     * itself.
     */
    private final Context context;
    public Dialog dialog;
    Button yes, no;
    EditText attendanceremarks;
    /**
     * Holds the adapter position of the last tapped row.
     */
    int pos;
    String empDBId,clientIdDb;
    RadioButton radio_button_one, radio_button_two, radio_button_three, radio_button_four;
    /**
     * Holds the label of the radio button most recently tapped, and Yes sends it as
     * ATTENDANCETYPE.
     */
    private String selectedAttendanceType;

    public AttandanceRegularizeAdapter(List<ListAttendanceRegularize> listAttendanceRegularizes, Context context, String empDBId,String clientIdDb) {
        this.listAttendanceRegularizes = listAttendanceRegularizes;
        this.context = context;
        this.empDBId = empDBId;
        this.clientIdDb= clientIdDb;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.regularize_attendance_recycler, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ListAttendanceRegularize listAttendanceRegularize = listAttendanceRegularizes.get(position);
        holder.inTimeTextview.setText("InTime:" + listAttendanceRegularize.getINTIME());
        holder.attendanceType.setText("Attd Type: " + listAttendanceRegularize.getOLDATTENDANCETYPE() + " / " + listAttendanceRegularize.getDCAPPROVE());
        holder.dateTextview.setText("Date:" + listAttendanceRegularize.getDATE());

        // The remarks view is made visible only for rows whose old attendance type is Absent,
        // compared without regard to case.
        if (listAttendanceRegularize.getOLDATTENDANCETYPE().equalsIgnoreCase("Absent")) {
            holder.remarks.setVisibility(View.VISIBLE);
        } else {
            holder.remarks.setVisibility(View.GONE);
        }
        holder.remarks.setOnClickListener(v -> {
            // The position is read when the click happens, not when the row was bound, so the row
            // used is the one shown now; the Absent check is repeated on that row.
            pos = holder.getAdapterPosition();
            if (listAttendanceRegularizes.get(pos).getOLDATTENDANCETYPE().equalsIgnoreCase("Absent")) {
                regularizeDialog(context, listAttendanceRegularizes.get(pos).getOLDATTENDANCETYPE(), empDBId, listAttendanceRegularizes.get(pos).getDATE(), listAttendanceRegularizes.get(pos).getSRNO());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listAttendanceRegularizes.size();
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView date, remarks, attendanceType, dateTextview, inTimeTextview;
        public LinearLayout mainlayout;

        public ViewHolder(View view) {
            super(view);
            remarks = (TextView) view.findViewById(R.id.remarks);
            dateTextview = (TextView) view.findViewById(R.id.empname);
            inTimeTextview = (TextView) view.findViewById(R.id.empid);
            mainlayout = (LinearLayout) view.findViewById(R.id.mainlayout);
            attendanceType = (TextView) view.findViewById(R.id.attendanceType);
        }
    }

    /**
     * Builds a centred, full-width dialog that cannot be cancelled, so only Yes or No closes it.
     * The type, employee id, date and SRNO are captured by its button handlers for the submit
     * request.
     */
    public void regularizeDialog(Context context, String attendancetype, String empId, String date, String srno) {
        dialog = new Dialog(context);
        selectedAttendanceType = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.attendence_regularize_dialog, null);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag on the dialog window before the attributes are written back.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        yes = (Button) dialog.findViewById(R.id.coming_soon_okay_button);
        no = (Button) dialog.findViewById(R.id.no_button);
        attendanceremarks = (EditText) dialog.findViewById(R.id.attendanceremarks);
        radio_button_one = (RadioButton) dialog.findViewById(R.id.radio_button_one);
        radio_button_two = (RadioButton) dialog.findViewById(R.id.radio_button_two);
        radio_button_three = (RadioButton) dialog.findViewById(R.id.radio_button_three);
        radio_button_four = (RadioButton) dialog.findViewById(R.id.radio_button_four);
        dialog.show();

        // Each listener checks its own button and unchecks the other three, which keeps only one
        // selected at a time.
        radio_button_one.setOnClickListener(view -> {
            radio_button_one.setChecked(true);
            radio_button_two.setChecked(false);
            radio_button_three.setChecked(false);
            radio_button_four.setChecked(false);
            selectedAttendanceType = radio_button_one.getText().toString();
        });
        radio_button_two.setOnClickListener(view -> {
            radio_button_one.setChecked(false);
            radio_button_two.setChecked(true);
            radio_button_three.setChecked(false);
            radio_button_four.setChecked(false);
            selectedAttendanceType = radio_button_two.getText().toString();
        });
        radio_button_three.setOnClickListener(view -> {
            radio_button_three.setChecked(true);
            radio_button_two.setChecked(false);
            radio_button_one.setChecked(false);
            radio_button_four.setChecked(false);
            selectedAttendanceType = radio_button_three.getText().toString();
        });
        radio_button_four.setOnClickListener(view -> {
            radio_button_three.setChecked(false);
            radio_button_two.setChecked(false);
            radio_button_one.setChecked(false);
            radio_button_four.setChecked(true);
            selectedAttendanceType = radio_button_four.getText().toString();
        });
        // All four choices are always shown.
        radio_button_one.setVisibility(View.VISIBLE);
        radio_button_two.setVisibility(View.VISIBLE);
        radio_button_four.setVisibility(View.VISIBLE);
        radio_button_three.setVisibility(View.VISIBLE);

        yes.setOnClickListener(view -> {
            if (selectedAttendanceType == null) {
                Toast.makeText(context, "Please select an attendance type", Toast.LENGTH_SHORT).show();
                return;
            }
            String attendanceRemark = attendanceremarks.getText().toString();
            // The dialog closes at once; the server's answer arrives later through the request
            // callbacks.
            fisRegulariseAttandance(attendancetype, empId, selectedAttendanceType, srno, attendanceRemark, date);
            dialog.dismiss();
        });
        no.setOnClickListener(view -> {
            String attendanceRemark = attendanceremarks.getText().toString();
            // No always sends "N" as the new type. It passes the adapter's empDBId, which is the
            // same value the click handler gave as empId.
            fisRegulariseAttandance(attendancetype, empDBId, "N", srno, attendanceRemark, date);
            dialog.dismiss();
        });
    }

    /**
     * Posts one regularization with a new Volley queue and its cache cleared. The request goes out
     * without a progress dialog, and the result shows only as a toast or an error dialog.
     */
    public void fisRegulariseAttandance(String attendancetype, String empIdDb, String isregularized, String srno, String attenderemarks, String date) {
        RequestQueue MyRequestQueue = Volley.newRequestQueue(context);
        MyRequestQueue.getCache().clear();
        String url = hostFile.approveRegulariseAttendance();
        System.out.println("Url " + url);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, response -> {
            MyRequestQueue.stop();
            try {
                JSONObject j = new JSONObject(response);
                // The toast shows the server's msg field; if that field is missing, JSONException
                // is caught and the activity stays open.
                Toast.makeText(context, "" + j.getString("msg"), Toast.LENGTH_SHORT).show();
                Activity a = (Activity) context;
                // A parsed reply of any kind closes the hosting screen.
                a.finish();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Could not read the server reply", Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            MyRequestQueue.stop();
            // Error types map to InterNetDialogBox keys as on the list screen, with
            // NoConnectionError checked before its parent NetworkError.
            if (error instanceof ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(context, "server_error");
            } else if (error instanceof NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(context, "");
            } else if (error instanceof AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(context, "authentication");
            } else if (error instanceof TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(context, "time_out");
            } else if (error instanceof NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(context, "network_error");
            } else if (error instanceof ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(context, "parse");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("SRNO", srno);
                params.put("ATTENDANCETYPE", isregularized);
                params.put("OLDATTENDANCETYPE", attendancetype);
                params.put("EMPID", empIdDb);
                params.put("CLIENTID", clientIdDb);
                params.put("REMARKS", attenderemarks);
                params.put("DATE", date);
                System.out.println("param = " + params);
                return params;
            }
        };
        MyStringRequest.setShouldCache(false);
        // Each attempt waits up to 30 seconds, with Volley's default retry count and backoff.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }

}
