/*
 * Declares two callbacks: the deprecated publish takes item lists, and attach takes one event.
 */
package timeshift;

import java.util.List;

public interface TrackListener {
  @Deprecated
  void publish(final List<TrackItem> items);

  void attach(final TrackEvent e);
}
