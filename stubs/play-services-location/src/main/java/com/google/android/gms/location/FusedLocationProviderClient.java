// Stand-in for Google Play services' location API (com.google.android.gms:play-services-location),
// which needs the Google Play services app that this host lacks. Written from the calls that
// com.pellarex.mobile.location.LocationService makes; nothing else is provided.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Answers a current-location request at once with the platform's last known GPS location,
 * or null when there is none. Under Robolectric that location is set through
 * ShadowLocationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, location).
 */
public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        // The application's LocationManager, so an activity and the app read the same location.
        this.context = context.getApplicationContext();
    }

    /** The request and token are accepted as given; the answer is an already completed Task. */
    @SuppressLint("MissingPermission")
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken cancellationToken) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return Tasks.forResult(location);
    }
}
