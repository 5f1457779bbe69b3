// Stand-in for Google Play services' location API (com.google.android.gms:play-services-location),
// which needs the Google Play services app that this host lacks. Written from the calls that
// com.pellarex.mobile.location.LocationService makes; nothing else is provided.
package com.google.android.gms.location;

/** Request priorities; the stand-in answers every priority the same way. */
public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
