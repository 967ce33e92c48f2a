/*
 * Abstract base holding a start value; release() does nothing unless a subclass overrides it.
 */
package base;

public abstract class BaseTrack {
  protected long start;

  public void release() {
  }
}
