/*
 * Volley string request that sends a week-off entry for the employee held by a HomeScreen. It
 * builds the same four fields as the leave request except for the attendance type.
 */
package dravarel.com.attendance.Home;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class HomeScreenWeekOffRequest extends StringRequest {

    private final HomeScreen homeScreen;

    HomeScreenWeekOffRequest(HomeScreen homeScreen, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.homeScreen = homeScreen;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley calls this when it builds a POST or PUT body, so empIdDb is read at send time.
        HashMap<String, String> param = new HashMap<>();
        param.put("EMPID", homeScreen.empIdDb);
        param.put("ATTENDANCETYPE", "weekoff");
        // Both coordinates are fixed at 0.0 rather than taken from the device.
        param.put("LATITUDE",  "0.0" );
        param.put("LONGITUDE", "0.0");
        System.out.println("XXX param = " + param);
        return param;
    }
}
