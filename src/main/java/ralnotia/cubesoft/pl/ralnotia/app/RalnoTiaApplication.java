/*
 * Creates the dependency component once when the process starts, injects the Application itself,
 * and exposes the component so that other code can inject its screens.
 */
package ralnotia.cubesoft.pl.ralnotia.app;

import android.app.Application;

import app.core.AcceptLanguageInterceptor;
import app.di.AppInjector;
import app.di.AppModule;
import app.download.PlaylistDownloader;

public class RalnoTiaApplication extends Application {

    private AppInjector component;

    PlaylistDownloader playlistDownloader;
    AcceptLanguageInterceptor acceptLanguageInterceptor;

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerApplicationComponent.builder()
                .applicationModule(new AppModule(this))
                .build();
        // Sets playlistDownloader and acceptLanguageInterceptor, which stay null before this call.
        component.injectApplication(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public AppInjector getComponent() {
        return component;
    }
}
