package dravarel.com.attendance.ISDScreen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import dravarel.com.attendance.Host.HostFile;
import dravarel.com.attendance.Host.VolleyMultipartRequest;
import dravarel.com.attendance.Host.VolleySingleton;
import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.MISBosePackage.MIS_ISDBose_InvoTodyPKG.LIstMisInvoiceDataObject;
import dravarel.com.attendance.R;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ISDMainActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback
{
    ProgressDialog progressDialog;
    InterNetDialogBox interNetDialogBox=new InterNetDialogBox();
    String misResponseFromVolly,misUrl,empIdDb,clientIdDb;


    EditText zeroSaleAlertBoxremarkEdittext;
    Spinner zeroSaleAlertBoxressonZeroSaleSpinner;
    LinearLayout walkinReasonZeroSaleLayout;
    TextView zeroSaleAlertBoxdoneTextview,zerosaleDate;
    ArrayList<String> reasonList;
    ArrayList<LIstMisInvoiceDataObject> arrayList;
    Dialog zeroSalesAlertBox;
    String zeroSaleDateString;
    String zeroSalesSaveResponseFromVolly,zeroSalesSaveUrl,id;

    String lwdUrl,lwdResponseFromVolly;

    int REQUEST_CAMERA;
    boolean morningPicBoolean,eveningPicBoolean;
    File folder,destination;
    Uri imageUri;
    HostFile hostFile;
    public Bitmap getResizedBitmap(Bitmap image, int maxSize)
    {
        int width = image.getWidth();int height = image.getHeight();
        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
    Bitmap ShrinkBitmap(String file, int width, int height)
    {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);
        int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) height);
        int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) width);
        if (heightRatio > 1 || widthRatio > 1)
        {
            if (heightRatio > widthRatio) {
                bmpFactoryOptions.inSampleSize = heightRatio;
            } else {
                bmpFactoryOptions.inSampleSize = widthRatio;
            }
        }
        bmpFactoryOptions.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);
        return bitmap;
    }
    public void zeroSalesDialogBox(String zeroSaleDate)
    {
        zeroSalesAlertBox=new Dialog(ISDMainActivity.this);
        LayoutInflater inflater = (LayoutInflater) ISDMainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.zero_sale_layout,null);
        zeroSalesAlertBox.setContentView(dialoglayout);
        // Set dialog window full width
        Window window = zeroSalesAlertBox.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(layoutParams);
        zeroSalesAlertBox.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        zeroSalesAlertBox.setCanceledOnTouchOutside(false);
        zeroSalesAlertBox.show();

        reasonList.clear();
        String date= new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());
        System.out.println("date = " +date);
        zerosaleDate=zeroSalesAlertBox.findViewById(R.id.zero_sale_date_textview);
        zeroSaleAlertBoxremarkEdittext=zeroSalesAlertBox.findViewById(R.id.zero_sale_dialog_remark_edittext);
        zeroSaleAlertBoxressonZeroSaleSpinner=zeroSalesAlertBox.findViewById(R.id.zero_sale_reason_spinner);
        zeroSaleAlertBoxdoneTextview=zeroSalesAlertBox.findViewById(R.id.zero_sale_dialog_done_textview);
        walkinReasonZeroSaleLayout=zeroSalesAlertBox.findViewById(R.id.zero_sale_reason_layout);

        reasonList.add("Select");
        reasonList.add("Less Walkin");
        reasonList.add("Stock Out");
        reasonList.add("Inadequate display");
        reasonList.add("Others");
        ArrayAdapter arrayAdapter=new ArrayAdapter(ISDMainActivity.this,android.R.layout.simple_spinner_dropdown_item,reasonList){
            @Override
            public boolean isEnabled(int position)
            {
                if(position ==0)
                {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                }
                else
                {
                    return true;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);}
                if(position == 0){
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                }
                else {
                    tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                }
                if (position == zeroSaleAlertBoxressonZeroSaleSpinner.getSelectedItemPosition()) {
                    view.setBackgroundColor(getResources().getColor(R.color.green_save));
                    tv.setTextColor(Color.WHITE);
                } else {
                    view.setBackgroundColor(Color.WHITE);
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextSize(12);
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);}
                tv.setTextColor(getResources().getColor(R.color.black_54_percont));
                return view;
            }
        };
        zeroSaleAlertBoxressonZeroSaleSpinner.setAdapter(arrayAdapter);
        int spinnerPosition = zeroSaleAlertBoxressonZeroSaleSpinner.getSelectedItemPosition();
        zeroSaleAlertBoxressonZeroSaleSpinner.setSelection(spinnerPosition);

        if(morningPicBoolean)
        {
            try
            {
                String calculatedDate=getCalculatedDate("dd-MM-yyyy",-1);
                String currentDate=new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date strDate = sdf.parse(calculatedDate);
                Date currentDateInDate = sdf.parse(currentDate);
                if (strDate.compareTo(currentDateInDate)<0)
                {
                    zerosaleDate.setText(zeroSaleDateString);
                }
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
        }
        else
        {
            String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            String second=currentDate.replaceAll("-","");
            zerosaleDate.setText(currentDate+"(Today)");
            zeroSaleDate=second;
        }
        final String saleDate=zeroSaleDate;
        zeroSaleAlertBoxdoneTextview.setOnClickListener(v ->
        {
            String remark= zeroSaleAlertBoxremarkEdittext.getText().toString().trim();
            String reason= zeroSaleAlertBoxressonZeroSaleSpinner.getSelectedItem().toString().trim();
            if(remark.isEmpty())
            {
                Toast.makeText(ISDMainActivity.this,"Please fill Walkin",Toast.LENGTH_SHORT).show();
            }
            else if (reason.isEmpty() || reason.equalsIgnoreCase("Select"))
            {
                Toast.makeText(ISDMainActivity.this,"Please select reason for zero sale",Toast.LENGTH_SHORT).show();
            }
            else
            {
                String datee=saleDate.replaceAll("-","");
                zeroSalesSaveVolly(remark,reason,datee);
            }
        });
    }

    public void misTodayVolly(final String fromdate, final String todate)
    {
        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        final RequestQueue queue = Volley.newRequestQueue(ISDMainActivity.this);
        queue.getCache().clear();
        arrayList.clear();
        misUrl=hostFile.misUrl();
        System.out.println("Url today"+misUrl);
        StringRequest strReq = new StringRequest(Request.Method.POST, misUrl,
                response ->
                {
                    misResponseFromVolly=response;
                    System.out.println("XXX response onduty= "+response);
                    new ISDMainActivity.MisAsync().execute();
                },
                error ->
                {
                    progressDialog.dismiss();
                    if (error instanceof ServerError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"server_error");
                    }
                    else if(error instanceof NoConnectionError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"");
                    }
                    else if(error instanceof AuthFailureError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"authentication");
                    }
                    else  if(error instanceof TimeoutError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"time_out");
                    }
                    else if(error instanceof NetworkError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"network_error");
                    }
                    else if(error instanceof ParseError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"parse");
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
                params.put("EMPID",empIdDb);
                params.put("FROMDATE",fromdate);
                params.put("TODATE",todate);
                params.put("CLIENTID",clientIdDb);
                System.out.println("param = "+params);
                return params;
            }
        };
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        queue.add(strReq);
    }
    public void zeroSalesSaveVolly(final String remarks, final String reason, final String date)
    {
        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        zeroSalesSaveUrl=hostFile.saveZeroSalesUrl();
        System.out.println("Url = "+zeroSalesSaveUrl);
        VolleyMultipartRequest POST=new VolleyMultipartRequest(Request.Method.POST, zeroSalesSaveUrl,
                response ->
                {
                    zeroSalesSaveResponseFromVolly= new String(response.data);
                    System.out.println("XXX response = "+zeroSalesSaveResponseFromVolly);
                    new ISDMainActivity.ZeroSalesSaveAsync().execute();
                },
                error ->
                {
                    progressDialog.dismiss();
                    if (error instanceof ServerError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"server_error");
                    }
                    else if(error instanceof NoConnectionError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"");
                    }
                    else if(error instanceof AuthFailureError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"authentication");
                    }
                    else  if(error instanceof TimeoutError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"time_out");
                    }
                    else if(error instanceof NetworkError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"network_error");
                    }
                    else if(error instanceof ParseError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"parse");
                    }
                })
        {
            @Override
            protected Map<String, String> getParams()
            {
                HashMap<String,String>map=new HashMap<>();
                map.put("EMPID",empIdDb);
                map.put("CLIENTID",clientIdDb);
                map.put("DATE",date);
                map.put("REMARKS",remarks);
                map.put("REASON",reason);
                System.out.println("param = "+map);
                return map;
            }
        };
        POST.setRetryPolicy(new DefaultRetryPolicy(60000, 1,1.0f));
        POST.setShouldCache(false);
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(POST);
    }
    public void camaeraFunction(boolean eveningCameraDespClass)
    {
        eveningPicBoolean=true;
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".MMSmartTrack");
        if (!folder.exists())
        {
            folder.mkdir();
        }
        else if (folder.exists())
        {
        }
        destination = new File(folder, "IMG_001" + ".jpg");
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N)
        {
            try {
                imageUri = FileProvider.getUriForFile(ISDMainActivity.this, getApplicationContext().getPackageName()+".provider", destination);
                Intent intentBrodCast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intentBrodCast.setData(imageUri);
                ISDMainActivity.this.sendBroadcast(intentBrodCast);
                System.out.println("XXXX image uri in greater tan SDK 24= "+imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else
        {
            try {
                imageUri = Uri.fromFile(destination);
                Intent intentBrodCast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intentBrodCast.setData(imageUri);
                ISDMainActivity.this.sendBroadcast(intentBrodCast);
                System.out.println("XXXX image uri less than SDK 24= "+imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int currentApiVersion= Build.VERSION.SDK_INT;
        if(currentApiVersion<Build.VERSION_CODES.P)
        {
            System.out.println("XXXX image destination = "+destination);
            Intent cameraIntent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);cameraIntent.putExtra("android.intent.extra.screenOrientation", 1);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.putExtra("android.intent.extras.CAMERA_FACING",1);
            cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT",1);
            cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (checkPermissionsCamera()) {
                    captureImage();
                }
            }
        }
    }
    public void lwdVolly()
    {
        progressDialog = ProgressDialog.show(ISDMainActivity.this, "", "Please Wait...");
        final RequestQueue queue = Volley.newRequestQueue(ISDMainActivity.this);
        queue.getCache().clear();
        lwdUrl=hostFile.lastworkingday();
        System.out.println("Url today"+misUrl);
        StringRequest strReq = new StringRequest(Request.Method.POST, lwdUrl,
                response ->
                {
                    lwdResponseFromVolly=response;
                    System.out.println("XXX response onduty= "+response);
                    new ISDMainActivity.LwdAsync().execute();
                },
                error ->
                {
                    progressDialog.dismiss();
                    if (error instanceof ServerError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"server_error");
                    }
                    else if(error instanceof NoConnectionError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"");
                    }
                    else if(error instanceof AuthFailureError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"authentication");
                    }
                    else  if(error instanceof TimeoutError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"time_out");
                    }
                    else if(error instanceof NetworkError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"network_error");
                    }
                    else if(error instanceof ParseError)
                    {
                        error.printStackTrace();
                        interNetDialogBox.internetDialogBox(ISDMainActivity.this,"parse");
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
                params.put("EMPID",empIdDb);
                params.put("CLIENTID",clientIdDb);
                System.out.println("param = "+params);
                return params;
            }
        };
        strReq.setShouldCache(false);
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        queue.add(strReq);
    }

    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }
}
