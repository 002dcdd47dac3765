/*
 * Records one status entry with the service's best location and a bearing from the location
 * recorded with the previous status. Without a location, -1 is stored for time, latitude,
 * longitude and bearing; without a previous recorded location, only the bearing stays -1. After
 * recording, the used location becomes the previous one, so each bearing runs from the last
 * recorded point to the current one.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.diagnosis.message;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import rx.Observable;

/**
 * Records the status together with the current location
 */
final class SendStatusAction implements Observable.OnSubscribe {

    private final String status;
    private final VehicleMessageService service;

    SendStatusAction(VehicleMessageService service, final String status) {
        this.service = service;
        this.status = status;
    }

    @Override
    public final void call(Object o) {
        double latitude = -1;//init with defaults
        double longitude = -1;
        long timeInMillis = -1;
        double bearing = -1;

        // Read once so the same location is both recorded and later stored as
        // lastUploadedLocation.
        final Location location = service.lastLocation;
        if (location != null) {
            timeInMillis = location.getTime();
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            final Location lastUploaded = service.lastUploadedLocation;
            if (lastUploaded != null) {
                LatLng lastPosition = new LatLng(lastUploaded.getLatitude(),
                        lastUploaded.getLongitude());
                LatLng newPosition = new LatLng(latitude, longitude);

                double lat1 = Math.toRadians(lastPosition.latitude);
                double long1 = Math.toRadians(lastPosition.longitude);
                double lat2 = Math.toRadians(newPosition.latitude);
                double long2 = Math.toRadians(newPosition.longitude);
                double dLon = long2 - long1;

                // Initial great-circle bearing from the previous point to the new one, with y and
                // x as the east and north parts for atan2. Example: moving due east on the equator
                // gives x = 0 and y > 0, so atan2 yields 90 degrees.
                double y = Math.sin(dLon) * Math.cos(lat2);
                double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);

                // atan2 gives degrees in (-180, 180]. Values in [0, 360) are kept; all others are
                // folded into [0, 360).
                double brng = Math.toDegrees((Math.atan2(y, x)));

                boolean initialBearing = (brng >= 0.0 && brng < 360.0);

                // Example: -90 (due west) becomes ((-90 % 360) + 360) % 360 = 270.
                bearing = initialBearing ? brng : ((brng - 0.0) % 360.0 + 360.0) % 360.0 + 0.0;
            }
        }
        // store the location information
        service.dataManager.recordPosition(timeInMillis, latitude, longitude, bearing, status);
        // Set even when location is null, which clears the previous point so the next bearing is
        // -1.
        service.lastUploadedLocation = location;
    }
}
