/*
 * Volley string request that posts the employee id, attendance type, latitude and longitude taken
 * from the Attendance screen it was built with.
 */
package dravarel.com.attendance.AttendanceScreen;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class Attendance$1 extends StringRequest {
    final   Attendance attendance;

    Attendance$1(Attendance attendance, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.attendance = attendance;
    }

    /**
     * Volley calls this when it builds the request body, so the values sent are the Attendance
     * fields as they stand at send time, not at construction.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap();
        params.put("EMPID", this.attendance.empIdDb);
        params.put("ATTENDANCETYPE", this.attendance.attendanceTypeparam);
        params.put("LATITUDE", this.attendance.lat_server);
        params.put("LONGITUDE", this.attendance.lng_server);
        System.out.println("XXX param = " + params);
        return params;
    }
}
