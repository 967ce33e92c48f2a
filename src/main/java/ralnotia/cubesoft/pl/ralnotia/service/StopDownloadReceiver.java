/*
 * Handles the broadcast from the download notification's stop action. It first injects its Config,
 * then clears the running flag, which DownloadService polls, abandoning the current item and every
 * remaining item of the batch.
 */
package ralnotia.cubesoft.pl.ralnotia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.Config;

import ralnotia.cubesoft.pl.ralnotia.app.RalnoTiaApplication;

import javax.inject.Inject;

public class StopDownloadReceiver extends BroadcastReceiver {

    @Inject
    Config controller;

    @Override
    public void onReceive(Context context, Intent intent) {
        getApp(context).getComponent().injectStopDownloadReceiver(this);
        controller.setRunning(false);
    }

    private RalnoTiaApplication getApp(Context context) {
        return (RalnoTiaApplication) context.getApplicationContext();
    }
}
