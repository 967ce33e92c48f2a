/*
 * Turns an asset, archive or playlist into a player queue: each entry point passes its name and
 * file list to one shared routine, which builds media items, starts playback at the chosen file
 * and then asks the downloader to fetch that file.
 */
package app.support;

import android.net.Uri;

import app.core.DownloadController;
import app.core.Player;

import app.download.PlaylistDownloader;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Archive;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Asset;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Playlist;

import java.util.ArrayList;
import java.util.List;

public class MediaQueueBuilder {

	public static void enqueueAsset(Player player, DownloadController cache, PlaylistDownloader downloader,
									Asset asset, AssetFile selected) {
		enqueue(player, cache, downloader, asset.getName(), asset.getItems(), selected);
	}

	public static void enqueueArchive(Player player, DownloadController cache, PlaylistDownloader downloader,
									  Archive archive, AssetFile selected) {
		enqueue(player, cache, downloader, archive.getName(), archive.getItems(), selected);
	}

	public static void enqueuePlaylist(Player player, DownloadController cache, PlaylistDownloader downloader,
									   Playlist playlist, AssetFile selected) {
		enqueue(player, cache, downloader, playlist.getName(), playlist.getItems(), selected);
	}

	private static void enqueue(Player player, DownloadController cache, PlaylistDownloader downloader, String albumName,
								List<AssetFile> items, AssetFile selected) {
		List<Player.MediaItem> queue = new ArrayList<>();
		int index = 0;
		for (int i = 0; i < items.size(); i++) {
			AssetFile item = items.get(i);

			// Every match overwrites index, so with duplicate ids the last one wins, and with no
			// match playback starts at 0; ids a, b, c with b selected give index 1.
			if (selected.getId().equals(item.getId())) {
				index = i;
			}

			Uri uri = AssetUrls.assetUrl(item);
			// Cached files play from their local copy; the remote URL is built first because
			// getLocalUri maps from it.
			if (cache.isCached(item)) {
				uri = cache.getLocalUri(uri);
			}

			queue.add(Player.MediaItem.create(uri, albumName, item.getName(), item.getId()));
		}

		// The queue keeps the items' order, so index counts positions in it.
		player.enqueue(queue.toArray(new Player.MediaItem[0]));
		player.seekTo(index);
		player.play();

		// The download is requested after play is called, and only for the selected file.
		downloader.download(selected);
	}
}
