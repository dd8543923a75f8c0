package dravarel.com.attendance.AttendanceScreen;

import com.google.android.gms.maps.GoogleMap;

/**
 * Dismisses the location progress dialog once the map has loaded.
 */
class Attendance$3 implements GoogleMap.OnMapLoadedCallback {
    final Attendance this$0;

    Attendance$3(Attendance this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onMapLoaded() {
        // The dialog must already exist on the owning Attendance, or this call throws.
        this.this$0.chooseLocationProgressDialog.dismiss();
    }
}
