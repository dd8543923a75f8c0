/*
 * Volley string request that sends a leave entry for the employee held by a HomeScreen. The form
 * fields are built from that screen when Volley asks for the body, not when the request is
 * created.
 */
package dravarel.com.attendance.Home;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class HomeScreenLeaveRequest extends StringRequest {

    private final HomeScreen homeScreen;

    HomeScreenLeaveRequest(HomeScreen homeScreen, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.homeScreen = homeScreen;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley calls getParams when it encodes the body of a POST or PUT request, so empIdDb is
        // read at send time.
        HashMap<String, String> param = new HashMap<>();
        param.put("EMPID", homeScreen.empIdDb);
        param.put("ATTENDANCETYPE", "leave");
        // Both coordinates are the literal text 0.0 and are not read from any location source.
        param.put("LATITUDE",  "0.0" );
        param.put("LONGITUDE", "0.0");
        System.out.println("XXX param = " + param);
        return param;
    }
}
