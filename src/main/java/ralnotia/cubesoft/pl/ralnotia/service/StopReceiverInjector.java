/*
 * Sets StopDownloadReceiver's package-private Config field directly through a single static
 * setter.
 */
package ralnotia.cubesoft.pl.ralnotia.service;

import app.config.Config;

public final class StopReceiverInjector {
    public static void setController(StopDownloadReceiver instance, Config controller) {
        instance.controller = controller;
    }
}
