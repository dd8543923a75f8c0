// Stand-in for Google Play services' ConnectionResult: what onConnectionFailed is handed (the stand-in client never fails).
package com.google.android.gms.common;

public class ConnectionResult {
}
