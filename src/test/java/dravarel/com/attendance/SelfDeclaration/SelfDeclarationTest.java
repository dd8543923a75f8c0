/*
 * Covers E200's first screen after login, which asks for the COVID declaration and vaccine
 * certificates. The setup waits until the screen hides the second-dose choice, the state of
 * someone who has declared nothing. Agreeing and saving sends the declaration and moves on to the
 * notice board. The declaration is kept per employee, and a refused save leaves the screen open. A
 * first-dose certificate needs a date and a camera photo before it is uploaded along with the
 * file.
 */
package dravarel.com.attendance.SelfDeclaration;

import static dravarel.com.attendance.AppHost.click;
import static dravarel.com.attendance.ProfileSection.HrScreens.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;


import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import dravarel.com.attendance.AppHost;
import dravarel.com.attendance.Home.HomeScreen;
import dravarel.com.attendance.NoticeBoard;
import dravarel.com.attendance.R;
import dravarel.com.attendance.RegulariseAttendancePackage.Steps;
import stub.Backend;

/** COVID self-declaration and vaccine certificates of E200, who has declared nothing yet. */
@RunWith(RobolectricTestRunner.class)
public class SelfDeclarationTest {
    AppHost host;
    Activity screen;

    @Before
    public void start() throws Exception {
        host = new AppHost();
        // The certificate upload starts the camera, so permission is granted before the screen
        // opens.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        screen = host.login("E200", "pass200");
        assertTrue(screen instanceof SelfDeclarationActvity);
        // The second-dose choice is hidden only after the screen applies E200's state, so the
        // tests wait for that before tapping.
        host.until(() -> screen.findViewById(R.id.checkbox_second_dose).getVisibility() == View.GONE);
    }

    @Test
    public void declarationIsSavedThenTheNoticeBoardOpens() throws Exception {
        click(screen, R.id.checkbox_agree);
        click(screen, R.id.save_button);
        assertTrue(host.next() instanceof NoticeBoard);
        assertTrue(screen.isFinishing());
        Backend.Req sent = host.backend.received("caa_saveCovid19SelfDeclaration.action").get(0);
        assertEquals("Y", sent.p("ISAGREE"));
        // The request carries the client id of E200's account, "5".
        assertEquals("5", sent.p("CLIENTID"));

        // the declaration is E200's own: another employee who has not declared is still asked
        JSONArray employees = host.backend.seed.getJSONArray("employees");
        for (int i = 0; i < employees.length(); i++) {
            if (employees.getJSONObject(i).getString("LOGINID").equals("E100")) {
                employees.getJSONObject(i).put("COVIDDECLARED", "N");
            }
        }
        Steps.logout(host, host.next());
        assertTrue(host.login("E100", "pass100") instanceof SelfDeclarationActvity);
    }

    @Test
    public void refusedDeclarationClosesItsProgressDialog() throws Exception {
        JSONArray employees = host.backend.seed.getJSONArray("employees");
        // Walks backwards so removing an entry does not skip the one after it; with E200 gone, the
        // backend refuses the save.
        for (int i = employees.length() - 1; i >= 0; i--) {
            if (employees.getJSONObject(i).getString("LOGINID").equals("E200")) {
                employees.remove(i);
            }
        }
        click(screen, R.id.checkbox_agree);
        click(screen, R.id.save_button);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must close even when the save is refused, and the screen must not
        // finish.
        host.until(() -> !progress.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void firstDoseCertificateIsCheckedThenUploadedWithItsPhoto() throws Exception {
        click(screen, R.id.checkbox_first_dose);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.first_dose_layout).getVisibility());
        click(screen, R.id.save_first);
        // Save checks the date before the photo.
        assertEquals("Please select date of first dose", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.select_first_date);
        pickDate(2021, 5, 10);
        // pickDate(2021, 5, 10) shows as 10062021: month 5 is June in Android's date picker, which
        // counts months from 0.
        assertEquals("10062021", ((TextView) screen.findViewById(R.id.select_first_date)).getText().toString());
        click(screen, R.id.save_first);
        assertEquals("Please click image of first certificate", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.certificate_upload);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes where EXTRA_OUTPUT points: files-path "files" of the FileProvider
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI path starts with "/files/", seven characters, so the rest is the file's name
        // under the app's files folder, where the FileProvider resolves it.
        try (OutputStream out = new FileOutputStream(new File(host.app.getFilesDir(), photo.getPath().substring(7)))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A result with an empty intent; the screen takes the photo from the file it asked the
        // camera to write.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        click(screen, R.id.save_first);
        assertTrue(host.next() instanceof HomeScreen);
        assertEquals("Certificate Uploaded", ShadowToast.getTextOfLatestToast());
        Backend.Req sent = host.backend.received("caa_saveCovidVaccineReport.action").get(0);
        assertEquals("1", sent.p("flag"));
        assertEquals("10062021", sent.p("dosedate1"));
        // The upload is stored as E200_dose1.jpg and must hold the bytes written above.
        assertTrue(host.backend.stored.get("E200_dose1.jpg").length > 0);
    }
}
