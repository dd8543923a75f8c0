package dravarel.com.attendance.ISDScreen;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device's geocoder for these tests: every point has a street address (Robolectric's own finds none). */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, String.format(Locale.US, "Block %.3f-%.3f, Station Road", latitude, longitude));
        return Collections.singletonList(address);
    }
}
