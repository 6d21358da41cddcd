/*
 * Contract for a store of timed cue events: add, prune or clear events, read the active cues and
 * find nearby boundaries.
 */
package media.timeline;

import com.google.common.collect.ImmutableList;

import cues.CueEvent;
import androidx.media3.common.text.Cue;

public interface CueTimeline {

  long nextBoundary(long elapsedRealtimeMs);

  ImmutableList<Cue> getCuesAt(long elapsedRealtimeMs);

  long previousBoundary(long elapsedRealtimeMs);

  void clear();

  boolean addEvent(CueEvent event, long elapsedRealtimeMs);

  void removeEventsBefore(long elapsedRealtimeMs);
}
