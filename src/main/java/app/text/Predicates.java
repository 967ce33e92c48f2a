package app.text;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.CheckForNull;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

public final class Predicates {

	private static class AndPredicate<T> implements Predicate<T>, Serializable {
		private final List<? extends Predicate<? super T>> predicates;

		private AndPredicate(List<? extends Predicate<? super T>> predicates) {
			this.predicates = predicates;
		}

		@Override
		public boolean apply(T t) {
			for (int i = 0; i < predicates.size(); i++) {
				if (!predicates.get(i).apply(t)) {
					return false;
				}
			}
			return true;
		}

		@Override
		public boolean equals(@CheckForNull Object obj) {
			if (obj instanceof AndPredicate) {
				AndPredicate<?> that = (AndPredicate<?>) obj;
				return predicates.equals(that.predicates);
			}
			return false;
		}

		@Override
		public int hashCode() {
			return predicates.hashCode() + 0x12472c2c;
		}

		@Override
		public String toString() {
			return formatPredicates("and", predicates);
		}
	}

	private static String formatPredicates(String operatorName, Iterable<?> predicates) {
		StringBuilder result = new StringBuilder("Predicates.").append(operatorName).append('(');
		boolean first = true;
		for (Object p : predicates) {
			if (!first) {
				result.append(',');
			}
			first = false;
			result.append(p);
		}
		result.append(')');
		return result.toString();
	}

	/**
	 * Returns a predicate that evaluates to {@code true} if both of its components evaluate to {@code
	 * true}. The components are evaluated in order, and evaluation will be "short-circuited" as soon
	 * as a false predicate is found.
	 *
	 * @param first the first predicate
	 * @param second the second predicate
	 */
	public static <T> Predicate<T> and(Predicate<? super T> first, Predicate<? super T> second) {
		return new AndPredicate<>(toList(
				Preconditions.checkNotNull(first),
				Preconditions.checkNotNull(second)));
	}

	private static <T> List<Predicate<? super T>> toList(Predicate<? super T> first,
														 Predicate<? super T> second) {
		return Arrays.asList(first, second);
	}
}
