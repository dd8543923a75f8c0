package dravarel.com.attendance;

import android.app.Application;

import dravarel.com.attendance.DatabasePackage.Database;

/**
 * Hands the app's context to Database before any screen, service or receiver is created.
 */
public class AttendanceApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Database.init(this);
    }
}
