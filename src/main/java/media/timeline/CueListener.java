/*
 * Receives cue updates; implementers need only onCue, as the deprecated list callback does nothing
 * by default.
 */
package media.timeline;

import com.google.common.collect.ImmutableList;

import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;

public interface CueListener {

  @Deprecated
  default void onCuesUpdated(ImmutableList<Cue> list) {}

  void onCue(CueGroup cue);
}
