/*
 * Maps times to indexes or items, maps indexes to times, and reports size.
 */
package timeshift;

import java.util.List;

public interface TrackSource {
  int indexAt(long at);

  long timeAt(int index);

  List<TrackItem> itemsAt(long time);

  int size();
}
