/*
 * Builds a map from key class to provider out of a set of bindings.
 */
package mlkit.model;

import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Set;

public final class ModelRegistry {


  /**
   * keyType is fixed, so every Binding maps ModelKey.class to its factory.
   */
  public static final class Binding {
    public final Class keyType = ModelKey.class;


    public final Provider factory;

    public Binding(Provider factory) {
      this.factory = factory;
    }
  }


  public final HashMap entries;


  public ModelRegistry(Set<Binding> bindings) {
    this.entries = new HashMap();


    // Every key is ModelKey.class, so the map holds at most one entry: the factory of whichever
    // binding the set yields last.
    for (Binding binding : bindings) {
      entries.put(binding.keyType, binding.factory);
    }
  }
}
