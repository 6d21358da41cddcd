/*
 * Collects Camera2 capture-request options under a lock and ties each options update to a future
 * completer. buildOptions snapshots the builder and, while a completer is pending, stamps the
 * options with that completer's hash code. PendingCompleterListener completes the completer when a
 * result carrying that hash arrives. setCaptureCompleter replaces the completer and fails the one
 * it displaces, so the completer field is shared by all three paths.
 */
package camera.control;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.OptionsBundle;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class Camera2Control {
  public final Camera2CameraControlImpl camera;
  /**
   * Only one completer is pending at a time; the listener clears it on a match and
   * setCaptureCompleter replaces it.
   */
  public CallbackToFutureAdapter.Completer<Void> completer;
  public final Executor executor;
  public final PendingCompleterListener listener = new PendingCompleterListener(this);
  public final Object lock = new Object();
  public Camera2ImplConfig.Builder optionsBuilder = new Camera2ImplConfig.Builder();
  public boolean updatePending = false;
  public boolean updateRequested = false;

  public Camera2Control(Camera2CameraControlImpl camera, Executor executor) {
    this.camera = camera;
    this.executor = executor;
  }

  public final Camera2ImplConfig buildOptions() {
    synchronized (lock) {
      CallbackToFutureAdapter.Completer<Void> current = this.completer;
      if (current != null) {
        // The tag is the completer's hash code, which the listener later compares with each
        // result's tag; with no completer, no tag is added.
        optionsBuilder.getMutableConfig().insertOption(Camera2ImplConfig.CAPTURE_REQUEST_TAG_OPTION, current.hashCode());
      }
      Camera2ImplConfig.Builder builder = this.optionsBuilder;
      Camera2ImplConfig options = new Camera2ImplConfig(OptionsBundle.from(builder.getMutableConfig()));
      return options;
    }
  }

  public final void setCaptureCompleter(CallbackToFutureAdapter.Completer<Void> newCompleter) {
    CallbackToFutureAdapter.Completer<Void> previous;
    updateRequested = true;
    if (this.completer == null) {
      previous = null;
    } else {
      previous = completer;
    }
    completer = newCompleter;
    // The camera update is submitted to the camera's executor only when updatePending is set, and
    // only then is updateRequested cleared.
    if(updatePending) {
      camera.updateSessionConfig();
      updateRequested = false;
    }
    // The displaced completer is failed only after the swap, so its caller sees a cancellation
    // while only the new completer can still be completed.
    if (previous != null) {
      previous.setException(new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options."));
    }
  }
}
