package camera.control;

import androidx.camera.core.impl.Config;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class ActionRunner implements ListenerSet.Event<Object>, Config.OptionMatcher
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
   * Kind 0 copies each matched option of source into the target builder's mutable config and keeps
   * matching.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final boolean onOptionMatched(Config.Option<?> option) {
    ConfigHolder.Builder builder = (ConfigHolder.Builder) target;
    builder.mutableConfig.insertOption((Config.Option<Object>) option, ((Config) source).retrieveOption(option));
    return true;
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
