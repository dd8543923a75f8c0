/*
 * Shows the logged-in user a list of pending attendance entries and lets them decide each one by
 * swiping the row. onCreate reads the user's id from the local login table, and
 * getTLattndApprovalVolly then requests the pending list over HTTP. The reply is stored in
 * responseFromVolly and parsed off the main thread by GetTLApprovalAsync, which fills
 * getApprovallist and gives it to a RegularisedMainRecyclerAdapter. initSwipe attaches an
 * ItemTouchHelper whose swipe direction becomes the decision passed to the adapter: left sends "N"
 * and right sends "Y". The main layout stays hidden, with a progress dialog showing, until the
 * request fails or its reply has been parsed.
 */
package dravarel.com.attendance.RegulariseAttendancePackage;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class RegulariseAttendance extends AppCompatActivity
{
    StaggeredGridLayoutManager layoutManager;
    ImageView cancelImageView;
    /**
     * Created only in GetTLApprovalAsync.onPostExecute when STATUS is "Y"; the swipe callback
     * calls into it.
     */
    RegularisedMainRecyclerAdapter adapter;
    RecyclerView regularised_recycler_view;
    LinearLayout mainLayout;

    String url;
    /**
     * Raw body of the list request, written on the main thread in onResponse before
     * GetTLApprovalAsync starts, and read by its doInBackground.
     */
    String responseFromVolly;
    /**
     * Shown when the request starts and dismissed either in the error listener or in each branch
     * of onPostExecute.
     */
    ProgressDialog serverProgressDialog;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    /**
     * Stays null when no UserLogin row exists, and is still passed to hostFile.getTLApproval in
     * that case.
     */
    String empIdDb;

    //Swipe
    private Paint backgroundPaint =  new Paint();

    HostFile hostFile = new HostFile();
    Database db = new Database();
    UserTable userTable = new UserTable();
    LoginData loginData = new LoginData();
    LoginDataMapper loginDataMapper = new LoginDataMapper();

    /**
     * Filled by GetTLApprovalAsync and passed by reference to the adapter, which removes rows from
     * it after a successful decision.
     */
    ArrayList<GetTLApprovalDataObject> getApprovallist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regularise_attendance);

        regularised_recycler_view = (RecyclerView) findViewById(R.id.regularised_main_main_recycler);
        cancelImageView = (ImageView) findViewById(R.id.regularised_main_top_bar_linear_layout_cancel);
        mainLayout = (LinearLayout) findViewById(R.id.regularised_main_main_layout);
        // Hidden until the list request finishes; every onPostExecute branch makes it visible
        // again.
        mainLayout.setVisibility(View.GONE);

        // The id must be read before getTLattndApprovalVolly runs, because that call puts empIdDb
        // into the request URL.
        if (db.data_exists("UserLogin")) {
            loginData = loginDataMapper.getInfo("1"); //this is static bcz , we want first column and first row values
            empIdDb = loginData.user_id;
            System.out.println("XXXX emp id = " + empIdDb);
        }
        //Get TO be approved Attendancewhich is filed by employee
        getTLattndApprovalVolly();
        cancelImageView.setOnClickListener(new View.OnClickListener() { //finish this activity
            @Override
            public void onClick(View view) {
                finish(); //finish current activity
            }
        });
        //This method is used , so we can get recycleviewson swipe
        initSwipe();
    }
    /**
     * Lets rows be swiped left or right but never dragged, and paints a coloured band with an icon
     * behind a row while it moves.
     */
    private void initSwipe(){
        // Drag directions are 0, so rows cannot be reordered; only horizontal swipes are enabled.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Position is read from the holder at swipe time, so it indexes the adapter's list
                // as it stands now.
                int posiition = viewHolder.getAdapterPosition();
                // A left swipe sends "N" and any other direction, which here can only be right,
                // sends "Y"; the adapter then either removes the row or redraws the list.
                if (direction == ItemTouchHelper.LEFT) {
                    adapter.removeItem(posiition,"N");
                } else {
                    adapter.removeItem(posiition,"Y");
                }
            }

            @Override
            public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Painting is done only for swipes; other actions go straight to the default
                // drawing below.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    // Icon placement is based on the row height, so the icon stays square, inset
                    // by one third of the height on each side.
                    float rowHeight = (float) itemView.getBottom() - itemView.getTop();
                    // Example: a 90px row gives iconInset = 30, so the icon fills the middle 30x30
                    // square of the left or right third band.
                    float iconInset = rowHeight / 3;
                    // Positive dX means the row is moving right, toward "Y"; zero and negative dX
                    // take the red branch.
                    if (dX > 0) {
                        Paint p = new Paint();
                        p.setColor(Color.WHITE);
                        p.setTextAlign(Paint.Align.LEFT);
                        p.setTextSize(20);
                        int x = canvas.getWidth() / 2;
                        int y = (int) ((canvas.getHeight() / 2) - ((p.descent() + p.ascent()) / 2));

                        Drawable xMark = ContextCompat.getDrawable(RegulariseAttendance.this, R.drawable.ic_like);
                        Bitmap bitmapDrawable = getBitmapFromVectorDrawable(RegulariseAttendance.this, R.drawable.ic_like);
                        backgroundPaint.setColor(Color.parseColor("#388E3C"));
                        // The green band runs from the row's left edge to x = dX; for a row
                        // starting at 0 and dragged 120px, it covers 0 to 120.
                        RectF rectF = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                        canvas.drawRect(rectF, backgroundPaint);

                        // A null source rect makes the whole bitmap scale into this box, whatever
                        // the icon's own size.
                        RectF iconDest = new RectF( (float) itemView.getLeft() + iconInset , (float) itemView.getTop() + iconInset, (float) itemView.getLeft()+ 2*iconInset,(float)itemView.getBottom() - iconInset);
                        canvas.drawBitmap(bitmapDrawable, null, iconDest, p);
                    } else {
                        Paint p = new Paint();
                        p.setColor(Color.WHITE);
                        p.setTextAlign(Paint.Align.RIGHT);
                        p.setTextSize(20);
                        int x = canvas.getWidth() / 2;
                        int y = (int) ((canvas.getHeight() / 2) - ((p.descent() + p.ascent()) / 2));

                        Drawable xMark = ContextCompat.getDrawable(RegulariseAttendance.this, R.drawable.ic_dislike);
                        backgroundPaint.setColor(Color.parseColor("#D32F2F"));
                        RectF rectF = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom()); // red area behind the part swiped away
                        canvas.drawRect(rectF, backgroundPaint); //this is to give spreade of red colr on right side

                        Bitmap bitmapDrawable = getBitmapFromVectorDrawable(RegulariseAttendance.this, R.drawable.ic_dislike);
                        // Mirror of the green icon box: it ends one inset before the row's right
                        // edge.
                        RectF iconDest = new RectF( (float) itemView.getRight() - 2*iconInset , (float) itemView.getTop() + iconInset, (float) itemView.getRight() - iconInset,(float)itemView.getBottom() - iconInset);
                        canvas.drawBitmap(bitmapDrawable, null, iconDest, p);
                    }
                }
                // Called after the bands are painted so the default row translation still applies
                // and the row is drawn over them.
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        // Attaching once in onCreate is enough; the helper works with whatever adapter is set on
        // the view later.
        itemTouchHelper.attachToRecyclerView(regularised_recycler_view);
    }
    /**
     * Renders a drawable resource at its intrinsic size into a new ARGB_8888 bitmap; a drawable
     * without an intrinsic size (width or height of 0 or less) makes Bitmap.createBitmap throw.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop, the drawable is wrapped through DrawableCompat and mutated so that
            // drawing it does not change state shared by other users of the same resource.
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds fill the whole bitmap, so the drawable is drawn at exactly its intrinsic
        // size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
    //Get the tobe approved attendance request list //which is requested by employee which lie in our table
    //soo here table contains only emps which we can approved
    public void getTLattndApprovalVolly() {
        // The dialog goes up before the request is sent and comes down in the error listener or in
        // GetTLApprovalAsync.onPostExecute.
        serverProgressDialog = ProgressDialog.show(RegulariseAttendance.this, "", "Please Wait...");
        // A new queue is made for each call, and each callback stops it once its single request
        // has answered.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        // Built from empIdDb, so onCreate must read the id before this call.
        url = hostFile.getTLApproval(empIdDb);
        System.out.println("Url 00" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        requestQueue.stop();
                        responseFromVolly = response; //make volly response enternal string but first make it's global
                        System.out.println("XXX response= " + response);
                        // Parsing moves off the main thread; the dialog stays up until
                        // onPostExecute.
                        new GetTLApprovalAsync().execute();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        requestQueue.stop();
                        // The dialog is dismissed before the message is chosen; an error type not
                        // listed below shows no dialog box at all.
                        serverProgressDialog.dismiss();
                        if (error instanceof ServerError)
                        {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(RegulariseAttendance.this, "server_error");
                        }
                        else if (error instanceof NoConnectionError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(RegulariseAttendance.this, "");
                        }
                        else if (error instanceof AuthFailureError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(RegulariseAttendance.this, "authentication");
                        }
                        else if (error instanceof TimeoutError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(RegulariseAttendance.this, "time_out");
                        }
                        else if (error instanceof NetworkError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(RegulariseAttendance.this, "network_error");
                        }
                        else if (error instanceof ParseError) {
                            error.printStackTrace();
                            interNetDialogBox.internetDialogBox(RegulariseAttendance.this, "parse");
                        }
                    }
                });
        // Allows 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Together with the cleared cache, this makes every visit ask the server again.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
    /**
     * Parses the stored list reply; doInBackground only fills fields and getApprovallist, and all
     * view work waits for onPostExecute on the main thread.
     */
    public class GetTLApprovalAsync extends AsyncTask<Void,Void,Void>
    {
        /**
         * Working fields reused for each array entry; only status is read after the loop.
         */
        String status,empid,reason,date,name,srNo,fromType,leave;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try
            {
                JSONObject jsonObject = new JSONObject(responseFromVolly); //initialise first
                status = jsonObject.getString("STATUS"); //then find first value
                // Only "Y" carries a list; any other status leaves getApprovallist untouched and
                // is handled in onPostExecute.
                if (status.equals("Y")) {
                    JSONArray tlAttnd = jsonObject.getJSONArray("TLATTDLIST"); // first match and read one object and then take value which you want..
                    // Each entry must have all seven keys; a missing key throws out of the loop,
                    // which keeps the entries already added and sets status to null.
                    for (int a = 0; a < tlAttnd.length(); a++) {
                        JSONObject object = tlAttnd.getJSONObject(a);
                        empid = object.getString("EMPID");
                        reason = object.getString("REASON");
                        date = object.getString("DATE");
                        leave = object.getString("LEAVETYPE");
                        name = object.getString("EMPNAME");
                        srNo = object.getString("SRNO");
                        fromType = object.getString("FROMTYPE");
                        getApprovallist.add(new GetTLApprovalDataObject(empid, reason, date, leave, name, srNo, fromType));

                    }
                }
            }catch(Exception e)
            {
                // Clearing status sends any parse failure to the "Something is wrong" branch, even
                // when STATUS had already been read as "Y".
                status = null;
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // Comparing from the literal side lets a null status fall through without throwing.
            if("Y".equals(status)) {
                mainLayout.setVisibility(View.VISIBLE);
                serverProgressDialog.dismiss();
                // One vertical column, so the rows lay out as a plain list.
                layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                regularised_recycler_view.setLayoutManager(layoutManager);
                // The adapter shares getApprovallist, so its removals change this activity's list
                // as well.
                adapter = new RegularisedMainRecyclerAdapter(RegulariseAttendance.this,getApprovallist);
                regularised_recycler_view.setAdapter(adapter);
            }
            else if("N".equals(status))
            {
                // An "N" status means nothing is pending: the layout is shown empty, with a toast.
                mainLayout.setVisibility(View.VISIBLE);
                serverProgressDialog.dismiss();
                Toast.makeText(RegulariseAttendance.this,"No any status is in pending",Toast.LENGTH_SHORT).show();
            }
            else {
                mainLayout.setVisibility(View.VISIBLE);
                serverProgressDialog.dismiss();
                Toast.makeText(RegulariseAttendance.this,"Something is wrong",Toast.LENGTH_SHORT).show();
            }

        }
    }
}
