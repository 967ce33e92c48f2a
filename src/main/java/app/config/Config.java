/*
 * Holds a single volatile flag, so a write on one thread is visible to reads on another without
 * locking.
 */
package app.config;

/**
 * Download run flag: the stop receiver clears it on the main thread, DownloadService reads it on
 * its worker thread.
 */
public class Config {
    private volatile boolean running;

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
