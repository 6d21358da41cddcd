/*
 * Gives ModelKey value semantics under which any two instances are equal. equals accepts any
 * ModelKey because it compares only null literals, and hashCode hashes three nulls to one
 * constant. toString prints modelName, baseModel and modelType as null.
 */
package mlkit.model;

import com.google.mlkit.common.sdkinternal.model.BaseModel;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;
import java.util.EnumMap;

public abstract class ModelKey {

  static {
    new EnumMap<>(BaseModel.class);
    new EnumMap<>(BaseModel.class);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ModelKey)) {
      return false;
    }
    return Objects.equal(null, null)
        && Objects.equal(null, null)
        && Objects.equal(null, null);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {null, null, null});
  }

  @Override
  public final String toString() {
    Objects.ToStringHelper helper = Objects.toStringHelper(this);
    helper.add("modelName", null);
    helper.add("baseModel", null);
    helper.add("modelType", null);
    return helper.toString();
  }
}
