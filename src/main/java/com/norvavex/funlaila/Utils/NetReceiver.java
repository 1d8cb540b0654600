/*
 * Reacts to the connectivity broadcast by showing a toast when there is no connected network.
 * Other broadcasts are ignored.
 */
package com.norvavex.funlaila.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvavex.funlaila.R;

/**
 * Connectivity watcher registered by BaseAC: toasts when the device has no connection.
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            return;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            XToast.show(context, context.getString(R.string.net_disconnected));
        }
    }
}
