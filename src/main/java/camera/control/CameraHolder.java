package camera.control;

import androidx.camera.camera2.internal.k0_2;

public final class CameraHolder
{
  /**
   * Final, so the holder always refers to the camera passed at construction.
   */
  public final k0_2 camera;

  public CameraHolder(k0_2 camera) {
    this.camera = camera;
  }
}
