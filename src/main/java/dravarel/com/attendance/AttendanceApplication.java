package dravarel.com.attendance;

import android.app.Application;
import android.content.Context;

import dravarel.com.attendance.DatabasePackage.Database;

/**
 * Hands the app's context to Database before any screen, service or receiver is created.
 */
public class AttendanceApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Database.init(this);
    }
}
