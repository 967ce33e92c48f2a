package ralnotia.cubesoft.pl.ralnotia.service;

import b9.c_2;

import control.DownloadController;

import app.core.DownloadNotifier;

import m8.b0_2;

public final class DownloadServiceInjector {
    public static void setController(DownloadService instance, DownloadController controller) {
        instance.controller = controller;
    }

    public static void setEventBus(DownloadService instance, c_2 eventBus) {
        instance.eventBus = eventBus;
    }

    public static void setNotifier(DownloadService instance, DownloadNotifier notifier) {
        instance.notifier = notifier;
    }

    public static void setHttpClient(DownloadService instance, b0_2 httpClient) {
        instance.httpClient = httpClient;
    }
}
