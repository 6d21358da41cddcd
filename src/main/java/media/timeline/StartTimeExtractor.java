/*
 * Maps a CueEvent to its boxed startTime, the primary sort key of SortedCueTimeline.ORDERING.
 */
package media.timeline;

import com.google.common.base.Function;

import cues.CueEvent;

public final class StartTimeExtractor implements Function {
  @Override
  public final Object apply(Object kifuItem) {
    CueEvent kifuItems;
    kifuItems = (CueEvent) kifuItem;
    return kifuItems.startTime;
  }
}
