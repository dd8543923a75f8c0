/*
 * Checks that location fixes placed on Robolectric's shadow LocationManager arrive at a
 * fused-location listener registered through GoogleApiClient. The test seeds a last known GPS fix
 * and connects the client, which registers the listener from onConnected. It idles the main looper
 * so the connection callbacks run, then pushes a second fix and expects it delivered as a second
 * update.
 */
package dravarel.com.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A location set on Android's LocationManager reaches a Play services LocationListener registered as the app does. */
@RunWith(RobolectricTestRunner.class)
public class LocationStandInTest {

    /**
     * Builds a GPS-provider fix stamped with the current time, used for both the seeded and the
     * simulated location.
     */
    private static Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void locationManagerFixesReachFusedListener() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(28.516096, 77.29575));

        List<Location> received = new ArrayList<>();
        // A one-slot array lets the anonymous callback reach the client, which is only assigned
        // after the builder that creates the callback returns.
        GoogleApiClient[] client = new GoogleApiClient[1];
        client[0] = new GoogleApiClient.Builder(context).addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        LocationRequest request = new LocationRequest();
                        request.setInterval(1000);
                        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        // received::add is the listener, so each delivered fix is appended in
                        // arrival order.
                        LocationServices.FusedLocationApi.requestLocationUpdates(client[0], request, received::add);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                })
                .addOnConnectionFailedListener(result -> { })
                .build();
        client[0].connect();
        shadowOf(Looper.getMainLooper()).idle();

        // The first update is the seeded last known fix, delivered once the request is registered;
        // 1e-9 is the tolerance for each coordinate.
        assertEquals(1, received.size());
        assertEquals(28.516096, received.get(0).getLatitude(), 1e-9);
        assertEquals(77.29575, received.get(0).getLongitude(), 1e-9);

        shadowOf(lm).simulateLocation(at(28.4595, 77.0266));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        assertEquals(28.4595, received.get(1).getLatitude(), 1e-9);
        assertEquals(77.0266, received.get(1).getLongitude(), 1e-9);
    }
}
