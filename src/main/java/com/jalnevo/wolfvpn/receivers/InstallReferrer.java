/*
 * Stores the "referrer" extra of each received broadcast, which is null if the extra is absent;
 * only non-null values reach AppConfig.campaign.
 */
package com.jalnevo.wolfvpn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.AppConfig;

public class InstallReferrer extends BroadcastReceiver {
    public static String referrer = "";

    @Override
    public void onReceive(Context context, Intent intent) {referrer = intent.getStringExtra("referrer"); if (referrer != null) AppConfig.campaign = referrer;}
}
