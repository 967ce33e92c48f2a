package app.text;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

/**
 * Determines a true or false value for any Java {@code char} value, just as {@link Predicate} does
 * for any {@link Object}. Also offers a basic search method based on this function.
 * Implement to specify which characters should be considered "matched" by this instance.
 */
public abstract class CharMatcher implements Predicate<Character> {
	/**
	 * Matches a single character.
	 */
	private static final class SingleChar extends BaseMatcher {

		private final char expected;

		SingleChar(char expected) {
			this.expected = expected;
		}

		@Override
		public boolean matches(char c) {
			return c == expected;
		}

		@Override
		public String toString() {
			String charString = hexEscape(expected);
			return new StringBuilder(18 + String.valueOf(charString).length())
					.append("CharMatcher.is('").append(charString).append("')")
					.toString();
		}
	}

	private static String hexEscape(char c) {
		char[] chars = {'\\', 'u', '\0', '\0', '\0', '\0'};
		for (int i = 0; i < 4; i++) {
			chars[5 - i] = "0123456789ABCDEF".charAt(c & 0xF);
			c = (char) (c >> 4);
		}
		return String.copyValueOf(chars);
	}

	/**
	 * Returns the index of the first matching character at or after {@code start}, or {@code -1}
	 * if there is none.
	 */
	public int indexIn(CharSequence sequence, int start) {
		int length = sequence.length();
		Preconditions.checkPositionIndex(start, length);
		for (int i = start; i < length; i++) {
			if (matches(sequence.charAt(i))) {
				return i;
			}
		}
		return -1;
	}

	private static final class NoneMatcher extends NamedMatcher {
		static final NoneMatcher INSTANCE = new NoneMatcher();

		private NoneMatcher() {
			super("CharMatcher.none()");
		}

		@Override
		public boolean matches(char c) {
			return false;
		}

		@Override
		public int indexIn(CharSequence sequence, int start) {
			Preconditions.checkPositionIndex(start, sequence.length());
			return -1;
		}
	}

	abstract static class BaseMatcher extends CharMatcher {
		BaseMatcher() {
		}
	}

	/** Overrides toString() to provide a fixed name. */
	abstract static class NamedMatcher extends BaseMatcher {
		private final String description;

		NamedMatcher(String description) {
			this.description = Preconditions.checkNotNull(description);
		}

		@Override
		public final String toString() {
			return description;
		}
	}

	protected CharMatcher() {
	}

	/**
	 * Returns a {@code CharMatcher} that matches only one specified character.
	 */
	public static CharMatcher forChar(char c) {
		return new SingleChar(c);
	}

	/**
	 * Returns a matcher that matches no characters.
	 */
	public static CharMatcher none() {
		return NoneMatcher.INSTANCE;
	}

	/**
	 * @deprecated Provided only to satisfy the {@link Predicate} interface; use {@link #matches}
	 *     instead.
	 */
	@Deprecated
	@Override
	public boolean apply(Character character) {
		return matches(character);
	}

	/**
	 * Determines a true or false value for the given character.
	 */
	public abstract boolean matches(char c);
}
