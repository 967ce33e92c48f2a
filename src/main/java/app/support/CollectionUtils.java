package app.support;

import java.util.Collection;

public class CollectionUtils {

	public static boolean isNullOrEmpty(Collection b) {
		return b == null || b.isEmpty();
	}
}
