/*
 * Keeps cue events in a list ordered by start time and answers time queries over it. addEvent
 * places each event after every event with an equal or earlier start, so equal starts keep arrival
 * order. Each query scans from the front and stops at the first event that starts after the
 * queried time.
 */
package media.timeline;

import androidx.media3.common.util.Assertions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import cues.CueEvent;
import androidx.media3.common.text.Cue;

import java.util.ArrayList;

public final class SortedCueTimeline implements CueTimeline{
  
  /**
   * Earlier start comes first; for equal starts the longer duration comes first, since the
   * duration ordering is reversed.
   */
  public static final Ordering<CueEvent> ORDERING =
      Ordering.natural()
          .onResultOf(
              new StartTimeExtractor()
              )
          .compound(
              Ordering.natural()
                  .reverse()
                  .onResultOf(
                      new CueValueExtractor()
                     ));
  public final ArrayList<CueEvent> events;

  public SortedCueTimeline() {
    this.events = new ArrayList<>();
  }

  @Override
  public final long nextBoundary(long elapsedRealtimeMs) {
    // -9223372036854775807L marks an unset time.
    long next = -9223372036854775807L;
    for (int i = 0; i < events.size(); i++) {
      long eventStartMs = events.get(i).startTime;
      long eventEndMs = events.get(i).endTime;
      // Later events start no earlier, so the first future start ends the scan. Example: events
      // [0,10) and [5,8) at time 6 give ends 10 then 8, so 8 is returned.
      if (elapsedRealtimeMs < eventStartMs) {
        next = next == -9223372036854775807L ? eventStartMs : Math.min(next, eventStartMs);
        break;
      } else if (elapsedRealtimeMs < eventEndMs) {
        next = next == -9223372036854775807L ? eventEndMs : Math.min(next, eventEndMs);
      }
    }
    // With nothing ahead of the time, Long.MIN_VALUE is returned rather than the sentinel.
    return next == -9223372036854775807L ? Long.MIN_VALUE : next;
  }

  @Override
  public final ImmutableList<Cue> getCuesAt(long elapsedRealtimeMs) {
    // Because the list is sorted, no event can be active before the first start.
    if (events.isEmpty() || elapsedRealtimeMs < events.get(0).startTime) {
      return ImmutableList.of();
    }
    ArrayList<CueEvent> activeEvents = new ArrayList<>();
    for (int i = 0; i < events.size(); i++) {
      CueEvent event = events.get(i);
      if (elapsedRealtimeMs >= event.startTime && elapsedRealtimeMs < event.endTime) {
        activeEvents.add(event);
      }
      if (elapsedRealtimeMs < event.startTime) {
        break;
      }
    }
    ImmutableList<CueEvent> sortedEvents =
        ImmutableList.sortedCopyOf(ORDERING, activeEvents);
    ImmutableList.Builder<Cue> cues = ImmutableList.builder();
    for (int i = 0; i < sortedEvents.size(); i++) {
      cues.add(sortedEvents.get(i).cue);
    }
    return cues.build();
  }

  @Override
  public final long previousBoundary(long elapsedRealtimeMs) {
    if (events.isEmpty() || elapsedRealtimeMs < events.get(0).startTime) {
      return -9223372036854775807L;
    }
    long previous = events.get(0).startTime;
    for (int i = 0; i < events.size(); i++) {
      long eventStartMs = events.get(i).startTime;
      long eventEndMs = events.get(i).endTime;
      // Example: events [0,10) and [5,8) at time 9 give 0 from the first start, then 8 from the
      // second end, so 8 is returned.
      if (eventEndMs <= elapsedRealtimeMs) {
        previous = Math.max(previous, eventEndMs);
      } else if (eventStartMs <= elapsedRealtimeMs) {
        previous = Math.max(previous, eventStartMs);
      } else {
        break;
      }
    }
    return previous;
  }

  @Override
  public final void clear() {
    events.clear();
  }

  @Override
  public final boolean addEvent(CueEvent event, long elapsedRealtimeMs) {
    long startMs = event.startTime;
    Assertions.checkArgument(startMs != -9223372036854775807L);
    Assertions.checkArgument(event.duration != -9223372036854775807L);
    boolean isActive = startMs <= elapsedRealtimeMs && elapsedRealtimeMs < event.endTime;
    // Scans from the back, so events added in time order need one comparison. Example: starts
    // 0,5,5,9 and a new 5 lands between the last 5 and the 9.
    for (int i = events.size() - 1; i >= 0; i--) {
      if (startMs >= events.get(i).startTime) {
        events.add(i + 1, event);
        return isActive;
      }
    }
    events.add(0, event);
    return isActive;
  }

  @Override
  public final void removeEventsBefore(long elapsedRealtimeMs) {
    for (int i = 0; i < events.size(); i++) {
      long eventStartMs = events.get(i).startTime;
      // Only events that start and end strictly before the time are dropped, so one ending exactly
      // at it stays; i-- rechecks the element shifted into the removed slot.
      if (elapsedRealtimeMs > eventStartMs && elapsedRealtimeMs > events.get(i).endTime) {
        events.remove(i);
        i--;
      } else if (elapsedRealtimeMs < eventStartMs) {
        break;
      }
    }
  }
}
