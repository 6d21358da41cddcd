package crypto.registry;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * Self-typed so that register returns the concrete type, which allows chained calls.
 */
public interface Configurable<T extends Configurable<T>> {
  /** Registers {@code config} as the handler for values of type {@code interfaceClass}. */
  <U> T register(Class<U> interfaceClass, ObjectEncoder<? super U> config);
}
