/*
 * Builds an asset file's download URL: the base from the asset.url system property, or a built-in
 * default, then "asset" and the file's hash as path segments.
 */
package app.support;

import android.net.Uri;

import ralnotia.cubesoft.pl.ralnotia.model.dto.AssetFile;

public class AssetUrls {

	public static Uri assetUrl(AssetFile assetFile) {
		// Encoded segments are appended as given, so the hash must already be URL-safe.
		return Uri.parse(System.getProperty("asset.url", "https://app-backend.example/api/v1/")).buildUpon()
				.appendEncodedPath("asset")
				.appendEncodedPath(assetFile.getHash())
				.build();
	}
}
