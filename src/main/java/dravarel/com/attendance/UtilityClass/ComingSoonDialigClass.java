/*
 * Shows a centred, full-width "coming soon" dialog inflated from a layout and wires up its okay
 * button. Pressing okay dismisses the dialog and then passes the same context to the
 * InterNetDialogBox held by this object, so one dialog leads straight into the next call.
 */
package dravarel.com.attendance.UtilityClass;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import dravarel.com.attendance.InterNetDialogBox;
import dravarel.com.attendance.R;

public class ComingSoonDialigClass {
    Button okayButton;
    Dialog dialog;
    InterNetDialogBox interNetDialogBox = new InterNetDialogBox();
    Context context;
    public void dialogshow(Context c){
        // Each call builds a new Dialog and overwrites this field, so the click listener below
        // dismisses whichever dialog was shown last.
        dialog = new Dialog(c);//that is referring to your activity
        LayoutInflater layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.coomin_soon_dialog_layout, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        //allow us to move our dialog boxes to where we want it
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag so the screen under the dialog is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);

        // Width fills the parent and height wraps the inflated layout.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// change whole dialoag box size

        // Taps outside the dialog do not close it; this call leaves back-key cancelling unchanged.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        okayButton = (Button) dialog.findViewById(R.id.coming_soon_okay_button);

        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                interNetDialogBox.internetDialogBox(c,"");
            }
        });

    }
}
