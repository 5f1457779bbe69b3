// Stand-in for Google Play services' location API (com.google.android.gms:play-services-location),
// which needs the Google Play services app that this host lacks. Written from the calls that
// com.pellarex.mobile.location.LocationService makes; nothing else is provided.
package com.google.android.gms.location;

/** Parameters of a one-off location request; the stand-in keeps the priority but does not use it. */
public final class CurrentLocationRequest {
    private final int priority;

    private CurrentLocationRequest(int priority) {
        this.priority = priority;
    }

    public static final class Builder {
        private int priority = Priority.PRIORITY_HIGH_ACCURACY;

        public Builder() {
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public CurrentLocationRequest build() {
            return new CurrentLocationRequest(priority);
        }
    }
}
