/*
 * A Source that only keeps a given Component in a final field.
 */
package media.timeline;

import cues.Component;
import cues.Source;

public final class DelegatingSource extends Source {

  public final Component delegate;
  public DelegatingSource(Component component) {
    super();
    this.delegate = component;
  }
}
