// Stand-in for the Meridian SDK's LocationSharingException (com.valrorio.meridian), which no
// registry serves: a failed sharing call with the service's error code.
package com.valrorio.meridian.locationsharing;

public class LocationSharingException extends Exception {
    private final String errorCode;

    public LocationSharingException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
