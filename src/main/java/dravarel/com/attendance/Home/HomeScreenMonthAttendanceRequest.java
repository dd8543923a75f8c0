/*
 * Volley string request whose form body names an employee, a month and a client, all read from a
 * HomeScreen. The screen must have set those three fields before Volley builds the body.
 */
package dravarel.com.attendance.Home;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class HomeScreenMonthAttendanceRequest extends StringRequest {

    private final HomeScreen homeScreen;

    HomeScreenMonthAttendanceRequest(HomeScreen homeScreen, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.homeScreen = homeScreen;
    }

    @Override
    public Map<String, String> getParams() {
        // Each value is read from HomeScreen only now, so a change to calenderMonthyear after
        // construction but before sending changes what is posted.
        HashMap<String, String> param = new HashMap<>();
        param.put("EMPID", homeScreen.empIdDb);
        param.put("MONTH", homeScreen.calenderMonthyear);
        param.put("CLIENTID", homeScreen.clientIdDb);
        System.out.println("XXX param = " + param);
        return param;
    }
}
