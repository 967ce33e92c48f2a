/*
 * Groups text helpers: a track-count label that picks one of three plural word resources by count,
 * thin wrappers over Android's file-size formatter and emptiness test, and checks for email and
 * password input.
 */
package app.support;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Patterns;

import pl.ralnotia.R;

public class StringHelper {

	public static CharSequence trackCountLabel(Context context, int count) {
		// Mapping: 0 gives tracks, 1 track, 2 to 4 and 22 upward tracks_, 5 to 21 tracks__; a
		// negative count keeps 0, so 3 gives "3 " plus tracks_ and 12 gives tracks__.
		int resId = 0;
		if (count == 0) {
			resId = R.string.tracks;
		} else if (count == 1) {
			resId = R.string.track;
		} else if (count > 1 && count <= 4) {
			resId = R.string.tracks_;
		} else if (count > 4 && count <= 21) {
			resId = R.string.tracks__;
		} else if (count >= 22) {
			resId = R.string.tracks_;
		}
		// Counts without a matching plural form get a null label.
		String label = resId == 0 ? null : context.getString(resId);
		return Integer.toString(count) + " " + label;
	}

	public static String formatFileSize(Context context, long size) {
		return Formatter.formatFileSize(context, size);
	}

	public static boolean isEmpty(String target) {
		return TextUtils.isEmpty(target);
	}

	public static boolean isNotEmpty(String target) {
		return !isEmpty(target);
	}

	public static boolean isValidEmail(String target) {
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	public static boolean hasText(String cs) {
		return !isEmpty(cs);
	}

	public static boolean isValidPassword(String cs) {
		// isEmpty runs first, so a null string fails before length() is reached; six characters is
		// the minimum.
		return !isEmpty(cs) && cs.length() >= 6;
	}

	public static boolean isValidPromoCode(String v) {
		return true;
	}
}
