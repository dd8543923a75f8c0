/*
 * Dismisses the Attendance screen's chooseLocationProgressDialog once Google Maps reports that the
 * map has finished loading.
 */
package dravarel.com.attendance.AttendanceScreen;

import com.google.android.gms.maps.GoogleMap;

class Attendance$3 implements GoogleMap.OnMapLoadedCallback {
    final Attendance attendance;

    Attendance$3(Attendance attendance) {
        this.attendance = attendance;
    }

    @Override
    public void onMapLoaded() {
        this.attendance.chooseLocationProgressDialog.dismiss();
    }
}
