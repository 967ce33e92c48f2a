package app.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;

import com.google.common.base.Preconditions;

public final class Splitter {
	private final int limit;
	private final CharMatcher trimmer;
	private final SplitStrategy strategy;
	private final boolean omitEmptyStrings;

	/**
	 * Splits {@code sequence} into string components and returns them as an unmodifiable list.
	 */
	public List<String> splitToList(CharSequence sequence) {
		Preconditions.checkNotNull(sequence);

		Iterator<String> iterator = splittingIterator(sequence);
		List<String> result = new ArrayList<String>();

		while (iterator.hasNext()) {
			result.add(iterator.next());
		}

		return Collections.unmodifiableList(result);
	}

	public static Splitter onChar(char separator) {
		return onMatcher(CharMatcher.forChar(separator));
	}

	public static Splitter onMatcher(CharMatcher separatorMatcher) {
		Preconditions.checkNotNull(separatorMatcher);

		return new Splitter(new SplitStrategy() {
			@Override
			public SplittingIterator iterator(
					Splitter splitter, final CharSequence toSplit) {
				return new SplittingIterator(splitter, toSplit) {

					@Override
					int separatorStart(int start) {
						return separatorMatcher.indexIn(toSplit, start);
					}

					@Override
					int separatorEnd(int separatorPosition) {
						return separatorPosition + 1;
					}
				};
			}

		});
	}

	private Iterator<String> splittingIterator(CharSequence sequence) {
		return strategy.iterator(this, sequence);
	}

	private abstract static class SplittingIterator extends PrefetchIterator<String> {
		final CharSequence toSplit;
		final CharMatcher trimmer;
		final boolean omitEmpty;

		int offset = 0;
		int remaining;

		protected SplittingIterator(Splitter splitter, CharSequence toSplit) {
			this.trimmer = splitter.trimmer;
			this.omitEmpty = splitter.omitEmptyStrings;
			this.remaining = splitter.limit;
			this.toSplit = toSplit;
		}

		abstract int separatorStart(int start);

		abstract int separatorEnd(int separatorPosition);

		@Override
		@CheckForNull
		protected String computeNext() {
			int nextStart = offset;
			while (offset != -1) {
				int start = nextStart;
				int end;

				int separatorPosition = separatorStart(offset);
				if (separatorPosition == -1) {
					end = toSplit.length();
					offset = -1;
				} else {
					end = separatorPosition;
					offset = separatorEnd(separatorPosition);
				}
				if (offset == nextStart) {
					// This occurs when some pattern has an empty match, even if it doesn't match
					// the empty string -- for example, if it requires lookahead or the like. The
					// offset must be increased to look for separators beyond this point, without
					// changing the start position of the next returned substring -- so nextStart
					// stays the same. This is obviously a weird pattern to use with Splitter, and
					// may cause some funny behavior.
					offset++;
					if (offset > toSplit.length()) {
						offset = -1;
					}
					continue;
				}

				while (start < end && trimmer.matches(toSplit.charAt(start))) {
					start++;
				}
				while (end > start && trimmer.matches(toSplit.charAt(end - 1))) {
					end--;
				}

				if (omitEmpty && start == end) {
					// Don't include empty substrings if omitEmptyStrings is true.
					nextStart = offset;
					continue;
				}

				if (remaining == 1) {
					// Last allowed split: the rest of the input becomes the final piece,
					// with only its trailing end trimmed.
					end = toSplit.length();
					offset = -1;
					while (end > start && trimmer.matches(toSplit.charAt(end - 1))) {
						end--;
					}
				} else {
					remaining--;
				}
				return toSplit.subSequence(start, end).toString();
			}
			return endOfData();
		}
	}

	private interface SplitStrategy {
		Iterator<String> iterator(Splitter splitter, CharSequence toSplit);
	}

	private Splitter(SplitStrategy strategy) {
		this(strategy, false, CharMatcher.none(), Integer.MAX_VALUE);
	}

	private Splitter(
			SplitStrategy strategy, boolean omitEmptyStrings, CharMatcher trimmer, int limit) {
		this.strategy = strategy;
		this.omitEmptyStrings = omitEmptyStrings;
		this.trimmer = trimmer;
		this.limit = limit;
	}
}
