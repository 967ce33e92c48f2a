/*
 * Offers require, which passes a value through or throws IllegalStateException when it is null.
 */
package util;

public final class Checks {

  /**
   * Returns value, or throws IllegalStateException when it is null.
   */
  public static <T> T require(T value) {
    if (value == null) {
      throw new IllegalStateException();
    }
    return value;
  }
}
