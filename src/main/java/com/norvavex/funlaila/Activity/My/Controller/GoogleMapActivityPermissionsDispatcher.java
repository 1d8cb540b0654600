/*
 * Handles the location permission request for GoogleMapActivity.
 * requestLocationPermissionWithPermissionCheck either calls the activity's
 * requestLocationPermission at once or asks the system. onRequestPermissionsResult routes the
 * answer back to the activity.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class GoogleMapActivityPermissionsDispatcher {
    /**
     * Request code 0 marks this prompt; results carrying any other code are ignored.
     */
    private static final int REQUEST_REQUESTLOCATIONPERMISSION = 0;

    private static final String[] PERMISSION_REQUESTLOCATIONPERMISSION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private GoogleMapActivityPermissionsDispatcher() {
    }

    static void requestLocationPermissionWithPermissionCheck(GoogleMapActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSION)) {
            target.requestLocationPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATIONPERMISSION, REQUEST_REQUESTLOCATIONPERMISSION);
        }
    }

    static void onRequestPermissionsResult(GoogleMapActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTLOCATIONPERMISSION:
                // Proceeds only if every entry in grantResults is a grant.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestLocationPermission();
                } else {
                    // A denial after which no rationale may be shown means further prompts will
                    // not appear, so the settings dialog is shown; an ordinary denial shows
                    // nothing.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATIONPERMISSION)) {
                        target.LocationPermissionAskAgain();
                    }
                }
                break;
            default:
                break;
        }
    }
}
