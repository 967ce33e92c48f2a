package ralnotia.cubesoft.pl.ralnotia.fragment;

import app.core.Player;

import org.greenrobot.eventbus.EventBus;

// Field setters used by dependency injection
public final class MediaPlayerFragmentInjector {
	/**
	 * Static setters let the injector fill the package-private fields directly.
	 */
	public static void setRegistrar(MediaPlayerFragment instance, EventBus registrar) {
		instance.registrar = registrar;
	}

	public static void setPlayerManager(MediaPlayerFragment instance, Player playerManager) {
		instance.playerManager = playerManager;
	}
}
