package dravarel.com.attendance.AttendanceScreen;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Same form body as Attendance$1: EMPID, ATTENDANCETYPE, LATITUDE and LONGITUDE, all read from the
 * owning Attendance when getParams runs.
 */
class Attendance$2 extends StringRequest {
    final   Attendance this$0;

    Attendance$2(Attendance this$0, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.this$0 = this$0;
    }

    /**
     * Values are taken at send time, and a null field is still put into the map.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap();
        params.put("EMPID", this.this$0.empIdDb);
        params.put("ATTENDANCETYPE", this.this$0.attendanceTypeparam);
        params.put("LATITUDE", this.this$0.lat_server);
        params.put("LONGITUDE", this.this$0.lng_server);
        System.out.println("XXX param = " + params);
        return params;
    }
}
