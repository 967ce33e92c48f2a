/*
 * Checks OffsetTrack against a source of three items spaced 100 ms apart. After configure, the
 * asserted times match a 1000 ms offset; after release, timeAt must throw IllegalStateException,
 * as the expected clause requires.
 */
package timeshift;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class OffsetTrackTest {

  /** Items every 100 ms from time 0. */
  private final TrackSource source = new TrackSource() {
    @Override
    public int indexAt(long at) {
      return (int) (at / 100);
    }

    @Override
    public long timeAt(int index) {
      return index * 100L;
    }

    @Override
    public List<TrackItem> itemsAt(long time) {
      return Collections.emptyList();
    }

    @Override
    public int size() {
      return 3;
    }
  };

  @Test(expected = IllegalStateException.class)
  public void mapsTimesThroughSourceUntilReleased() {
    OffsetTrack track = new OffsetTrack() {
    };
    track.configure(1000, source, Long.MAX_VALUE);

    // 1250 - 1000 = 250, and 250 / 100 = 2; then 2 × 100 + 1000 = 1200.
    assertEquals(2, track.indexAt(1250));
    assertEquals(1200, track.timeAt(2));
    assertEquals(3, track.size());

    track.release();
    track.timeAt(0);
  }
}
