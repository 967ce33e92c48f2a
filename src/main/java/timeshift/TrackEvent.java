/*
 * Declares an empty interface in timeshift; it has no methods to implement.
 */
package timeshift;

public interface TrackEvent {
}
