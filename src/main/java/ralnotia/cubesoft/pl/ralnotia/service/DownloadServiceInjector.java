/*
 * Assigns each of DownloadService's four injected fields through a static setter. This works
 * because those fields are package-private and this class shares their package; each setter is
 * independent, so calling order doesn't matter.
 */
package ralnotia.cubesoft.pl.ralnotia.service;

import org.greenrobot.eventbus.EventBus;

import app.config.Config;

import app.core.DownloadNotifier;

import okhttp3.OkHttpClient;

public final class DownloadServiceInjector {
    public static void setController(DownloadService instance, Config controller) {
        instance.controller = controller;
    }

    public static void setEventBus(DownloadService instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void setNotifier(DownloadService instance, DownloadNotifier notifier) {
        instance.notifier = notifier;
    }

    public static void setHttpClient(DownloadService instance, OkHttpClient httpClient) {
        instance.httpClient = httpClient;
    }
}
