// Stand-in for Google Play services' Status: a status code; the stand-ins never answer with one
// that needs resolving, so startResolutionForResult has nothing to start.
package com.google.android.gms.common.api;

import android.app.Activity;

public class Status implements Result {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
    }
}
