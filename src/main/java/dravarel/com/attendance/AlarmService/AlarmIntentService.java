/*
 * Background service whose worker-thread handler does nothing with the intents it receives.
 */
package dravarel.com.attendance.AlarmService;

import android.app.IntentService;
import android.content.Intent;

public class AlarmIntentService extends IntentService {

    public AlarmIntentService() {
        // The name passed to the superclass labels the worker thread.
        super("MyNewIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {



    }
}
