package dravarel.com.attendance.MISPackage;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import dravarel.com.attendance.AppHost;

/** Steps the MIS and cluster-manager tests share. */
public class MisSteps {
    /** Taps a side-menu entry of the screen and opens the screen it starts. */
    public static <T extends Activity> T menu(AppHost host, Activity screen, int entry) throws Exception {
        View item = screen.findViewById(entry);
        View drawer = item;
        while (!(drawer.getParent() instanceof DrawerLayout)) {
            drawer = (View) drawer.getParent();
        }
        ((DrawerLayout) drawer.getParent()).openDrawer(drawer, false);
        if (!item.isShown()) {
            throw new AssertionError("menu entry not shown");
        }
        item.performClick();
        return host.next();
    }

    /** Taps a date text, picks the date daysAgo days back in the picker it opens, and confirms. */
    public static void pickDate(View dateText, int daysAgo) {
        dateText.performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A punch with a photo sent from a team member's own phone, as the attendance screen sends it. */
    public static void punch(String empId, String type, byte[] photo) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(dravarel.com.attendance.Host.HostFile.serverUrl + "caa_addAttendance.action").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data;boundary=xx");
        StringBuilder body = new StringBuilder();
        String[] fields = {"EMPID", empId, "ATTENDANCETYPE", type, "LATITUDE", "28.65", "LONGITUDE", "77.19"};
        for (int i = 0; i < fields.length; i += 2) {
            body.append("--xx\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
        }
        body.append("--xx\r\nContent-Disposition: form-data; name=\"IMG\"; filename=\"a.jpg\"\r\n\r\n");
        java.io.OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("ISO-8859-1"));
        out.write(photo);
        out.write("\r\n--xx--\r\n".getBytes("ISO-8859-1"));
        out.close();
        if (c.getResponseCode() != 200) {
            throw new AssertionError("punch refused");
        }
    }

    /** A date daysAgo days back as the screens send it (ddMMyyyy). */
    public static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return new java.text.SimpleDateFormat("ddMMyyyy").format(c.getTime());
    }
}
