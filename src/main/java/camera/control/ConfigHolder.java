package camera.control;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.d1_2;
import androidx.camera.core.impl.t0_2;
import androidx.camera.core.impl.u0_2;
import androidx.camera.core.impl.y0_2;
import androidx.camera.core.x_2;

public class ConfigHolder implements d1_2
{
  public final Config config;

  public ConfigHolder(Config config) {
        this.config = config;
    }

  @Override
  public final Config m() {
    return config;
  }

  public static final class Builder implements x_2<ConfigHolder> {
      public final u0_2 mutableConfig;
      public Builder()
      {
        mutableConfig = u0_2.P();
      }

      /**
       * Starts from an empty mutable config and has the given config visit the builder through an
       * ActionRunner of kind 0.
       */
      public static Builder fromConfig(Config config) {

        final Builder builder = new Builder();
        config.a(new ActionRunner(0, builder, config));
        return builder;
      }

      @Override
      public final t0_2 a() {
	  throw null;
      }

      /**
       * Builds from mutableConfig as it stands at the time of the call.
       */
      public final ConfigHolder build() {
        return new ConfigHolder(y0_2.O(mutableConfig));
      }
  }
}
