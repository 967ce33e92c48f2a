package ralnotia.cubesoft.pl.ralnotia.service;

import control.DownloadController;

/**
 * Sets the package-visible controller field of StopDownloadReceiver.
 */
public final class StopReceiverInjector {
    public static void setController(StopDownloadReceiver instance, DownloadController controller) {
        instance.controller = controller;
    }
}
