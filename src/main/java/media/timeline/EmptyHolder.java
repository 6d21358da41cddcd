/*
 * Exposes one shared instance, an anonymous implementation that creates its own DefaultFactory
 * when it is built.
 */
package media.timeline;

import cues.DefaultFactory;

public interface EmptyHolder {

  
  public static final EmptyHolder EMPTY_INSTANCE =
      new EmptyHolder() {
        public final DefaultFactory instance;
        {
        instance = new DefaultFactory();
        }
      };
}
