package camera.control;

import events.EventListener;
import listener.ListenerSet;

public final class ActionRunner implements ListenerSet.Event
{
  public final int kind;
  public final Object target;
  public final Object source;

  public ActionRunner(int kind, Object target, Object source)
  {
    this.kind = kind;
    this.target = target;
    this.source = source;
  }

  /**
   * Both branches cast to EventListener, so any other type fails with ClassCastException. getClass
   * throws NullPointerException on null.
   */
  @Override
  public final void invoke(Object object) {
    EventListener builder;
    switch (kind) {
      case 1:
        builder = (EventListener) object;
        builder.getClass();
        return;
      default:
        builder = (EventListener) object;
        builder.getClass();
        return;
    }
  }
}
