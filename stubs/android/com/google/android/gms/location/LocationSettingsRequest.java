// Stand-in for Google Play services' LocationSettingsRequest: the location requests a settings check is about.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class LocationSettingsRequest {
    final List<LocationRequest> requests = new ArrayList<>();
    boolean alwaysShow;

    public static final class Builder {
        private final LocationSettingsRequest r = new LocationSettingsRequest();

        public Builder addLocationRequest(LocationRequest request) {
            r.requests.add(request);
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            // Unlike Play services, this flag has no effect here, because SettingsApi answers
            // SUCCESS without reading the request.
            r.alwaysShow = show;
            return this;
        }

        public LocationSettingsRequest build() {
            return r;
        }
    }
}
