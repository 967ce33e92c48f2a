/*
 * Loads each font resource once and keeps its Typeface in a static map keyed by resource id,
 * shared by all callers for the life of the process.
 */
package app.support;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {
	private static final Map<Integer, Typeface> cache = new HashMap<>();

	public static Typeface getTypeface(Context context, int resId) {
		// containsKey rather than a null check on get decides, so a stored null is reused too
		// instead of being loaded again.
		if (!cache.containsKey(resId)) {
			Typeface typeface = ResourcesCompat.getFont(context, resId);
			cache.put(resId, typeface);
		}
		return cache.get(resId);
	}
}
