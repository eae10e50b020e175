/*
 * Turns connectivity broadcasts into NETWORK_STATE events on the default EventBus, reading the
 * state through getNetWorkState, which other code can also call directly.
 */
package com.solratix.syk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solratix.syk.config.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts NETWORK_STATE with the new state on every connectivity change: -1 no network,
 * 0 mobile data, 1 wifi (MyTitleBarActivity and MessageFgm read it).
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored and post nothing.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.NETWORK_STATE, getNetWorkState(context)));
        }
    }

    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that isn't connected yet, counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than wifi, ethernet for example, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
