/*
 * Static setters that assign the fragment's two injected fields directly, which works because
 * those fields are package-private and this class is in the same package.
 */
package ralnotia.cubesoft.pl.ralnotia.fragment;

import app.core.Player;

import org.greenrobot.eventbus.EventBus;

// Field setters used by dependency injection
public final class MediaPlayerFragmentInjector {
	public static void setEventBus(MediaPlayerFragment instance, EventBus eventBus) {
		instance.eventBus = eventBus;
	}

	public static void setPlayerManager(MediaPlayerFragment instance, Player playerManager) {
		instance.playerManager = playerManager;
	}
}
