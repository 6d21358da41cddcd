/*
 * Wraps a Config so it can be read as a ReadableConfig, and provides a builder that gathers
 * options in a MutableOptionsBundle. fromConfig seeds the builder from an existing config, and
 * build wraps an OptionsBundle made from the gathered options in a new holder.
 */
package camera.control;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.core.ExtendableBuilder;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;

public class ConfigHolder implements ReadableConfig
{
  public final Config config;

  public ConfigHolder(Config config) {
        this.config = config;
    }

  @Override
  public final Config getConfig() {
    return config;
  }

  public static final class Builder implements ExtendableBuilder<ConfigHolder> {
      public final MutableOptionsBundle mutableConfig;
      public Builder()
      {
        mutableConfig = MutableOptionsBundle.create();
      }

      /**
       * Starts from an empty mutable config and has the given config's capture-request options visit
       * the builder through an ActionRunner of kind 0.
       */
      public static Builder fromConfig(Config config) {

        final Builder builder = new Builder();
        // findOptions visits only options whose id starts with the capture-request stem;
        // ActionRunner kind 0 inserts each one into this builder and returns true to keep going.
        config.findOptions(Camera2ImplConfig.CAPTURE_REQUEST_ID_STEM, new ActionRunner(0, builder, config));
        return builder;
      }

      @Override
      public final MutableConfig getMutableConfig() {
	  return mutableConfig;
      }

      public final ConfigHolder build() {
        return new ConfigHolder(OptionsBundle.from(mutableConfig));
      }
  }
}
