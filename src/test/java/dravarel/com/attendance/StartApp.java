package dravarel.com.attendance;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android would, with the backend stand-in, and prints the screen that shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity screen = new AppHost().launch();
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println(AppHost.texts(screen.getWindow().getDecorView()));
    }
}
