/*
 * Saves each newly issued FCM registration token to the FCM_Detail preferences under the key
 * fcm_id, where other code can read it.
 */
package dravarel.com.attendance.FCM;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        try {
            super.onTokenRefresh();
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.d("FCM",refreshedToken);
            SharedPreferences prefs = getSharedPreferences("FCM_Detail", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fcm_id", refreshedToken);
          // apply writes to disk in the background. An exception thrown before this point is
          // caught and printed, and the previously stored token stays in place.
          editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
