/*
 * Checks that Splitter keeps the empty piece between adjacent separators and that Predicates.and
 * short-circuits.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

import com.google.common.base.Predicate;

public class SplitterTest {

	@Test
	public void splitsOnCharKeepingEmptyPiece() {
		assertEquals(Arrays.asList("a", "", "b"), Splitter.onChar(',').splitToList("a,,b"));
	}

	@Test
	public void andStopsAtFirstFalse() {
		final int[] calls = {0};
		Predicate<String> no = s -> false;
		// Bumps the counter when evaluated, so zero calls proves the second predicate was skipped.
		Predicate<String> counting = s -> ++calls[0] > 0;
		assertFalse(Predicates.and(no, counting).apply("x"));
		assertEquals(0, calls[0]);
	}
}
