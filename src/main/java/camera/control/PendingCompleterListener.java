/*
 * Watches capture results for a Camera2Control. It completes that control's pending completer when
 * a result's TagBundle holds, under the Camera2CameraControl key, an Integer equal to the
 * completer's hash code. Any other result leaves the completer pending.
 */
package camera.control;

import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.impl.TagBundle;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class PendingCompleterListener implements Camera2CameraControlImpl.CaptureResultListener {
  public final Camera2Control owner;

  public PendingCompleterListener(Camera2Control owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
    Camera2Control camera2Control = owner;
    Object tag;
    Integer num;
    CallbackToFutureAdapter.Completer<Void> pending;
    // Completes the pending completer once a result tagged with its hash code arrives.
    if (camera2Control.completer != null
        && (tag = totalCaptureResult.getRequest().getTag()) instanceof TagBundle
        && (num = (Integer) ((TagBundle) tag).getTag("Camera2CameraControl")) != null
        && num.equals(camera2Control.completer.hashCode())) {
      pending = camera2Control.completer;
      // The field is cleared before set is called, so a later matching result finds no completer.
      camera2Control.completer = null;
    } else {
      pending = null;
    }
    if (pending != null) {
      pending.set(null);
    }
    // Returning false keeps the listener registered for later results.
    return false;
  }
}
