/*
 * Maps an error key to a title and message and shows them in a non-cancelable alert with one OK
 * button. The five Volley error keys always show a dialog. Any other key first checks connectivity
 * and returns without a dialog when the phone is online.
 */
package dravarel.com.attendance;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import dravarel.com.attendance.InternetCheck.InternetConnection;

/**
 * Shows the message for a Volley error key; the empty key checks the connection and shows the
 * no-internet dialog only when the phone is offline.
 */
public class InterNetDialogBox {

    /**
     * key must not be null, because key.equals on null throws a NullPointerException. Unknown keys
     * fall into the connectivity branch, like the empty key.
     */
    public void internetDialogBox(Context context, String key) {
        String title, message;
        if (key.equals("server_error")) {
            title = "Server Error";
            message = "The server could not handle the request. Please try again after some time.";
        } else if (key.equals("authentication")) {
            title = "Authentication Failure";
            message = "The server did not accept your credentials.";
        } else if (key.equals("time_out")) {
            title = "Time Out";
            message = "The server took too long to answer. Please try again.";
        } else if (key.equals("network_error")) {
            title = "Network Error";
            message = "A network error occurred. Please check your connection and try again.";
        } else if (key.equals("parse")) {
            title = "Parse Error";
            message = "The answer from the server could not be read.";
        } else {
            // When the phone is online this branch shows nothing at all, so the caller gets no
            // message.
            if (new InternetConnection(context).internetconnection()) {
                return;
            }
            title = "No Internet Connection";
            message = "Please connect to the internet and try again.";
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
