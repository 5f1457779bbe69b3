// Stand-in for Google Play services' location API (com.google.android.gms:play-services-location),
// which needs the Google Play services app that this host lacks. Written from the calls that
// com.pellarex.mobile.location.LocationService makes; nothing else is provided.
package com.google.android.gms.location;

import android.content.Context;

/** Entry point: hands out a location client for a context. */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
