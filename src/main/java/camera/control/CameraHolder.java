/*
 * Holds one Camera2CameraInfoImpl in a final field and adds no behaviour.
 */
package camera.control;

import androidx.camera.camera2.internal.Camera2CameraInfoImpl;

public final class CameraHolder
{
  public final Camera2CameraInfoImpl camera;

  public CameraHolder(Camera2CameraInfoImpl camera) {
    this.camera = camera;
  }
}
