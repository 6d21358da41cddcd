package camera.control;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class ActionRunner implements ListenerSet.Event<Object>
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
   * Both branches cast to AnalyticsListener, so any other type fails with ClassCastException. getClass
   * throws NullPointerException on null.
   */
  @Override
  public final void invoke(Object object) {
    AnalyticsListener builder;
    switch (kind) {
      case 1:
        builder = (AnalyticsListener) object;
        builder.getClass();
        return;
      default:
        builder = (AnalyticsListener) object;
        builder.getClass();
        return;
    }
  }
}
