package cues;

import androidx.media3.common.text.Cue;

/** One cue with the time it starts and how long it shows; -9223372036854775807L marks an unset time. */
public final class CueEvent {
  public final Cue cue;
  public final long startTime;
  public final long duration;
  public final long endTime;

  public CueEvent(Cue cue, long startTime, long duration) {
    this.cue = cue;
    this.startTime = startTime;
    this.duration = duration;
    // The end is unset whenever the start or the duration is.
    this.endTime =
        startTime == -9223372036854775807L || duration == -9223372036854775807L
            ? -9223372036854775807L
            : startTime + duration;
  }
}
