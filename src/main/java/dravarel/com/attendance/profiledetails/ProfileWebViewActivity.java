package dravarel.com.attendance.profiledetails;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * HR profile entry of the agency "Multiplier" (Drawer): the HR portal answers data, not a page, so
 * this hands on to ProfileDetailsActivity, which reads and shows it.
 */
public class ProfileWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, ProfileDetailsActivity.class));
        finish();
    }
}
