/*
 * Declares an empty interface; TrackSource returns lists of it for a time.
 */
package timeshift;

public interface TrackItem {
}
