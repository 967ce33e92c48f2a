package timeshift;

import java.util.List;

import base.BaseTrack;
import util.Checks;

/**
 * A base class for a Track that provides the elements of a TrackSource with specified time offset.
 */
public abstract class OffsetTrack extends BaseTrack implements TrackSource {

  /**
   * Null after release() until configure() sets a new source; every query below goes through this
   * field.
   */
  private TrackSource source;
  private long offset;

  @Override
  public void release() {
    super.release();
    source = null;
  }

  /**
   * Set the source and start time for the offset track.
   *
   * @param startTime the start time
   * @param source    the source
   * @param offset    the time of the event to offset to or Long.MAX_VALUE to offset to start
   */
  public void configure(long startTime, TrackSource source, long offset) {
    this.start = startTime;
    this.source = source;
    // Long.MAX_VALUE means "offset to start", so the track's first time equals startTime.
    this.offset = offset == Long.MAX_VALUE ? startTime : offset;
  }

  @Override
  public int indexAt(long at) {
    // indexAt and itemsAt subtract the offset and timeAt adds it back. With offset 1000, source
    // time 50 appears at 1050.
    return Checks.require(source).indexAt(at - offset);
  }

  @Override
  public long timeAt(int index) {
    return Checks.require(source).timeAt(index) + offset;
  }

  @Override
  public List<TrackItem> itemsAt(long time) {
    return Checks.require(source).itemsAt(time - offset);
  }

  @Override
  public int size() {
    return Checks.require(source).size();
  }
}
