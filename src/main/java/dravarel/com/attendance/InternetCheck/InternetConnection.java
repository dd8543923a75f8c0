/*
 * Reports whether any network listed by the ConnectivityManager is in the CONNECTED state, using
 * the context passed to the constructor.
 */
package dravarel.com.attendance.InternetCheck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Used to check internet connection is available or not in phone
 */

public class InternetConnection {

    Context context;

    public InternetConnection(Context context) {
        this.context = context;
    }

    /**
     * Returns true at the first connected entry. Returns false when no entry is connected, when
     * the info array is null, when the service is unavailable, or when any exception is thrown.
     */
    public final boolean internetconnection() {
        try {
            ConnectivityManager cManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cManager != null) {
                NetworkInfo[] info = cManager.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;

                        }
                    }
                }
            } else {
                // The toast appears only when the connectivity service is missing, not when
                // networks are simply disconnected.
                Toast.makeText(this.context.getApplicationContext(),
                        "Please Connect to Internet", Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
