/*
 * Counts AssertionErrors as failures, other throwables as errors and assumption failures apart,
 * then prints totals derived from JUnit's Result when the run ends.
 */
package testsupport;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * Prints a one-line summary from inside the forked test JVM, so that even
 * {@code mvn -q test} (which hides surefire's INFO "Tests run:" lines) shows
 * how many tests ran. Registered in the pom (surefire property "listener").
 */
@RunListener.ThreadSafe
public class TestSummaryListener extends RunListener {
    /**
     * Updated only in synchronized methods, since the listener is declared thread-safe.
     */
    private int failures;
    private int errors;
    private int assumptionFailures;

    @Override
    public synchronized void testFailure(Failure failure) {
        if (failure.getException() instanceof AssertionError) failures++;
        else errors++;
    }

    @Override
    public synchronized void testAssumptionFailure(Failure failure) {
        assumptionFailures++;
    }

    @Override
    public synchronized void testRunFinished(Result result) {
        // getRunCount excludes ignored tests, so they are added back, while assumption failures
        // are inside it and are moved to skipped. For example, a run count of 9 with 1 ignored, 1
        // failure and 1 assumption failure gives run 10, skipped 2 and passed 7.
        int skipped = result.getIgnoreCount() + assumptionFailures;
        int run = result.getRunCount() + result.getIgnoreCount();
        int passed = run - failures - errors - skipped;
        System.out.printf("Tests run: %d, Failures: %d, Errors: %d, Skipped: %d%n", run, failures, errors, skipped);
        System.out.printf("%d passed, %d failed, %d skipped%n", passed, failures + errors, skipped);
    }
}
