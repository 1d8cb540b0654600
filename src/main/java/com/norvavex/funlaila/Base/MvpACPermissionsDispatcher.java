/*
 * Routes MvpAC's READ_PHONE_STATE request. The check call runs readIMEIPermission at once when the
 * permission is held, and otherwise asks for it under request code 1. The result handler then
 * calls readIMEIPermission, readIMEIAskAgain or readIMEIDenied.
 */
package com.norvavex.funlaila.Base;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

// CHECKSTYLE:OFF
final class MvpACPermissionsDispatcher {
  private static final int REQUEST_READIMEIPERMISSION = 1;

  private static final String[] PERMISSION_READIMEIPERMISSION = new String[]{"android.permission.READ_PHONE_STATE"};

  private MvpACPermissionsDispatcher() {
  }

  static <P extends BasePresenter> void readIMEIPermissionWithPermissionCheck(MvpAC<P> target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READIMEIPERMISSION)) {
      target.readIMEIPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_READIMEIPERMISSION, REQUEST_READIMEIPERMISSION);
    }
  }

  static <P extends BasePresenter> void onRequestPermissionsResult(MvpAC<P> target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READIMEIPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.readIMEIPermission();
        } else {
          // After a refusal, a false rationale means the user chose not to be asked again, so the
          // settings dialog follows; true means a plain refusal.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READIMEIPERMISSION)) {
            target.readIMEIAskAgain();
          }else {
            target.readIMEIDenied();
          }
        }
        break;
      // Results for any other request code are ignored.
      default:
        break;
    }
  }
}
