/*
 * Single-constant enum; RECORD_EVENTS is its only value.
 */
package unnamed;

public enum RecordMode {
  RECORD_EVENTS;
}
