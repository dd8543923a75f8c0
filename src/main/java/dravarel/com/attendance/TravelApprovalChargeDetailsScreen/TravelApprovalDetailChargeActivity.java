/*
 * Loads one subordinate employee's travel charges for a given date and lets the approver swipe
 * each row to approve or reject it. onCreate reads the employee id, name, date and total from the
 * intent, fills the top bar, reads the client id from the local login store, and then starts a
 * Volley GET. GettingDataOfTravelChargeAsync parses that response into arrayList and attaches a
 * new adapter. initSwipe hooks an ItemTouchHelper that paints a green or red strip with an icon
 * while a row is dragged, and passes each finished swipe to the adapter as "Y" for right or "N"
 * for left. The main layout stays hidden and a progress dialog stays up until the response has
 * been handled.
 */
package dravarel.com.attendance.TravelApprovalChargeDetailsScreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dravarel.com.attendance.DatabasePackage.Database;
import dravarel.com.attendance.DatabasePackage.LoginData;
import dravarel.com.attendance.DatabasePackage.LoginDataMapper;
import dravarel.com.attendance.DatabasePackage.UserTable;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Volley callback and the async task share state through fields: the raw response string goes
 * in one, and the parsed rows are added to arrayList.
 */
public class TravelApprovalDetailChargeActivity extends AppCompatActivity{

    //Layout component initialize
     TextView topBarEmpName,topBarEmpId,topBarTotalAmount;
     ImageView topBarBackImage;
     LinearLayout mainLayout;
     ProgressDialog serverProgressDialog;
     RecyclerView travelApprovalChargeRecyclerview;
     StaggeredGridLayoutManager layoutManager;


     //Database and usertable initialize
    Database db;
    UserTable userTable;
    LoginData loginData;
    LoginDataMapper loginDataMapper;


     //Getting values of intent in string
    String responseFromVollyTravelCharge , subempNameIntent ,amountIntent, subempidIntent,dateParamIntent;

    //URl
    String urlTravelcharge;

    //Init class
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    private View view;
    /**
     * One Paint is reused for every swipe frame, and its colour is set again before each
     * background is drawn.
     */
    private Paint fillPaint = new Paint();
    HostFile hostFile;
    TravelDetailChargeDetailAdapter adapter;
    /**
     * Filled on the background thread by the async task and then handed to the adapter by
     * reference, so rows the adapter removes also leave this list.
     */
    ArrayList<TravelDetailsChargeDataObject> arrayList;

    //Sesion db
    String empIdDb,clientId;

    /**
     * Helpers are created here, before onCreate runs, and arrayList starts empty until a response
     * is parsed.
     */
    public TravelApprovalDetailChargeActivity() {
        this.hostFile = new HostFile();
        this.arrayList = new ArrayList<>();
        this.db = new Database();
        this.userTable = new UserTable();
        this.loginData = new LoginData();
        this.loginDataMapper = new LoginDataMapper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_approval_detail_with_location);

        //creating layout component
        mainLayout = (LinearLayout) findViewById(R.id.travel_approval_charge_main_linear_layout);
        topBarEmpName = (TextView) findViewById(R.id.travel_approval_charge_top_bar_linear_layout_name_textview);
        topBarEmpId = (TextView) findViewById(R.id.travel_approval_charge_top_bar_linear_layout_eid_value_textview);
        topBarBackImage = (ImageView) findViewById(R.id.travel_approval_charge_top_bar_linear_layout_back);
        topBarTotalAmount = (TextView) findViewById(R.id.travel_approval_charge_top_bar_total_amount_textview);
        travelApprovalChargeRecyclerview = (RecyclerView) findViewById(R.id.travel_approval_charge_recyclerview);

        // Hidden until onPostExecute, which makes it visible again whether or not the load
        // succeeded.
        mainLayout.setVisibility(View.GONE);

        //Getting subemp id and name from intent
        subempidIntent = getIntent().getStringExtra("subempid");
        subempNameIntent = getIntent().getStringExtra("subempname");
        dateParamIntent = getIntent().getStringExtra("dateParam");
        // Trimmed so that the isEmpty check below treats a total made only of spaces as empty.
        amountIntent = (getIntent().getStringExtra("totalAmount").trim());
        System.out.println("YYYY subempid = "+subempidIntent);
        System.out.println("YYYY subemp name = "+subempNameIntent);
        System.out.println("YYYY dateparam = "+dateParamIntent);

        //Initializing empid and empname to topbarlayout
        topBarEmpId.setText(subempidIntent);
        topBarEmpName.setText(subempNameIntent);

        //Getting empid and client id from database
        if(db.data_exists("UserLogin")){
            loginData = loginDataMapper.getInfo("1");
            empIdDb = loginData.user_id;
            clientId = loginData.client_id;
        }

        //Initializing total amount from intent
        if(!amountIntent.isEmpty()){
            topBarTotalAmount.setText(" ₹ "+amountIntent);
        }


        //Calling top bar back image on click on listner
        topBarBackImage.setOnClickListener(v -> {
            finish();
        });

        //Creating volly for getting travel charge from server
        gettingDataOfTravelChargeVolly(subempidIntent,dateParamIntent);


        //swipe to dismis list
        initSwipe();
    }

    private void initSwipe() {
        // A drag flag of 0 turns off reordering, and the swipe flags allow both directions.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The row is not taken out here: removeItem only sends the request, and the
                // adapter later removes the row or redraws it once the server has answered.
                int position = viewHolder.getAdapterPosition();

                // Only LEFT and RIGHT are enabled, so the else branch is a right swipe, which
                // sends "Y"; a left swipe sends "N".
                if (direction == ItemTouchHelper.LEFT) {
                    adapter.removeItem(position, "N");
                } else {
                    adapter.removeItem(position, "Y");
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                Bitmap icon;
                // Painting happens only during a swipe, and other states go straight to the super
                // call.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    View itemView = viewHolder.itemView;
                    // The icon is a square one third of the row height, inset by that same amount
                    // from the top, bottom and edge; for a 150 px row, width is 50 and the icon
                    // fills 50 to 100 px in from the left edge.
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;

                    // A positive dX means a drag to the right, so the green strip is drawn from
                    // the item's left edge to x = dX.
                    if (dX > 0) {
                        Paint p = new Paint();
                        p.setColor(Color.WHITE);
                        p.setTextAlign(Paint.Align.LEFT);
                        p.setTextSize(20);
                        int xPos = (c.getWidth() / 2);
                        int yPos = (int) ((c.getHeight() / 2) - ((p.descent() + p.ascent()) / 2));

                        // The vector icon is turned into a new bitmap on every frame of the swipe.
                        icon = getBitmapFromVectorDrawable(TravelApprovalDetailChargeActivity.this, R.drawable.ic_like);

                        // Green marks approval.
                        fillPaint.setColor(Color.parseColor("#388E3C"));
                        RectF backgroundrect = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                        c.drawRect(backgroundrect, fillPaint);

                        RectF icondest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icondest, p);
                    } else {

                            Paint p = new Paint();
                            p.setColor(Color.WHITE);
                            p.setTextAlign(Paint.Align.RIGHT);
                            p.setTextSize(20);

                            icon = getBitmapFromVectorDrawable(TravelApprovalDetailChargeActivity.this, R.drawable.ic_dislike);

                            // Red marks rejection.
                            fillPaint.setColor(Color.parseColor("#D32F2F"));
                            RectF backgroundrect = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                            c.drawRect(backgroundrect, fillPaint);

                            // Mirrors the right-swipe icon rectangle, measured in from the right
                            // edge.
                            RectF icondest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                            c.drawBitmap(icon, null, icondest, p);

                    }
                }
                // The super call moves the row by dX, so the row slides aside and uncovers the
                // strip drawn above.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(travelApprovalChargeRecyclerview);

    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap, and drawBitmap later
     * scales that bitmap into the icon rectangle; below Lollipop the drawable is wrapped and
     * mutated first so that changes to it are not shared with other users of the same resource.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole bitmap so the drawable fills it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    //Creating volly for getting travel charge Details from server
    public void gettingDataOfTravelChargeVolly(String subEmpId ,String dateParam){
        // Dismissed either in the error listener or in onPostExecute.
        serverProgressDialog=ProgressDialog.show (this, "", "Please wait...");
        // A new queue is made for each call, and each callback stops it after the single response.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.getCache().clear();

        // The URL is built from the employee id, the date and the client id read in onCreate.
        urlTravelcharge = hostFile.ooDetailsScreen3byEmpDate(subEmpId,dateParam,clientId);

        System.out.println("Url " + urlTravelcharge);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlTravelcharge, response -> {
            // response
            queue.stop();
            // Stored in a field because the async task reads it from there; it must be assigned
            // before the task starts.
            responseFromVollyTravelCharge = response;

            System.out.println("XXX response= " + response);

            // Parsing runs off the main thread, and the progress dialog stays up until
            // onPostExecute.
            GettingDataOfTravelChargeAsync gettingDataOfTravelChargeAsync = new GettingDataOfTravelChargeAsync();
            gettingDataOfTravelChargeAsync.execute();

        }, error -> {
            queue.stop();
            serverProgressDialog.dismiss();//dismissing progress dialog
            // NoConnectionError is a subclass of NetworkError, so it must be tested before
            // NetworkError to get its own dialog; an error that matches no branch only dismisses
            // the progress dialog.
            if (error instanceof com.android.volley.ServerError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(TravelApprovalDetailChargeActivity.this,"server_error");
            } else if (error instanceof com.android.volley.NoConnectionError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(TravelApprovalDetailChargeActivity.this,"");
            }
            else if (error instanceof com.android.volley.AuthFailureError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(TravelApprovalDetailChargeActivity.this,"authentication");
            }
            else if (error instanceof com.android.volley.TimeoutError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(TravelApprovalDetailChargeActivity.this,"time_out");

            }
            else if (error instanceof com.android.volley.NetworkError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(TravelApprovalDetailChargeActivity.this,"network_error");

            }
            else if (error instanceof com.android.volley.ParseError) {
                error.printStackTrace();
                interNetDialogBox.internetDialogBox(TravelApprovalDetailChargeActivity.this,"parse");
            }
        });
        // A 30 second timeout per attempt, using Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Together with the cache clear above, this makes every load fetch fresh data.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }


    //Creating async which will call background at backgrud and getting details of travle charge from server
    public class GettingDataOfTravelChargeAsync extends AsyncTask<Void, Void, Void> {

        String status;
        String transportType;
        String visitType;
        String distance;
        String contactNo;
        String remark;
        String amount;
        String lat;
        String source_location;
        String dest_location;
        String empid;
        String agenda;
        String isSubmitted;
        /**
         * Never read from the response, so every row is built with an empty proof.
         */
        String proof = "";
        String srNo;
        String lng;

        @Override
        protected void onPreExecute() {

            //On pre execution do nothing
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            //Parsing travel charge from server json
            try {
                JSONObject jsonObject = new JSONObject(responseFromVollyTravelCharge);

                // getString throws if the key is missing; the catch below then leaves status null.
                status = jsonObject.getString("STATUS");

                // The row list is read only when STATUS is "Y".
                if(status.equals("Y")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("OOLIST");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The outer object is no longer needed, so the variable is reused for each
                        // row.
                        jsonObject = jsonArray.getJSONObject(i);

                        visitType = jsonObject.getString("VISITTYPE");
                        distance = jsonObject.getString("DISTANCE");
                        contactNo = jsonObject.getString("CONTACTNO");
                        remark = jsonObject.getString("REMARKS");
                        amount = jsonObject.getString("AMOUNT");
                        lat = jsonObject.getString("LATITUDE");
                        source_location = jsonObject.getString("SOURCE");
                        dest_location = jsonObject.getString("DEST");
                        empid = jsonObject.getString("EMPID");
                        agenda = jsonObject.getString("AGENDA");
                        transportType = jsonObject.getString("TRANSPORTTYPE");
                        isSubmitted = jsonObject.getString("ISSUBMITTED");
                        srNo = jsonObject.getString("SRNO");
                        lng = jsonObject.getString("LONGITUDE");

                        //Adding all the data to arraylist
                        TravelDetailsChargeDataObject dataObject = new TravelDetailsChargeDataObject(visitType, distance,contactNo,remark,amount,lat,source_location,dest_location,empid,agenda,transportType,isSubmitted,proof,srNo,lng);
                        // Every key above is required, so a missing one throws, ends the loop and
                        // keeps the rows already added; because status is already "Y", that
                        // partial list is still shown.
                        arrayList.add(dataObject);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Written as "Y".equals so that a null status from a failed parse goes to the else
            // branch.
            if("Y".equals(status)) {
                mainLayout.setVisibility(View.VISIBLE);
                serverProgressDialog.dismiss();

                //Setting data to adapter
                layoutManager=new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                adapter = new TravelDetailChargeDetailAdapter(TravelApprovalDetailChargeActivity.this, arrayList);
                travelApprovalChargeRecyclerview.setLayoutManager(layoutManager);
                travelApprovalChargeRecyclerview.setAdapter(adapter);
            }else{
                serverProgressDialog.dismiss();
                mainLayout.setVisibility(View.VISIBLE);
                Toast.makeText(TravelApprovalDetailChargeActivity.this, "No any approval is pending", Toast.LENGTH_SHORT).show();

            }

        }
    }

}
