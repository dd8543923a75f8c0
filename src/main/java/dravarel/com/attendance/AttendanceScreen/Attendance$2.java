/*
 * Volley string request whose form parameters are the same four Attendance fields as Attendance$1,
 * read from the screen instance passed to its constructor.
 */
package dravarel.com.attendance.AttendanceScreen;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class Attendance$2 extends StringRequest {
    final   Attendance attendance;

    Attendance$2(Attendance attendance, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.attendance = attendance;
    }

    /**
     * Read lazily when the body is encoded, so any change to the Attendance fields before the
     * queue sends the request is what goes out.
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
