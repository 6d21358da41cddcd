package camera.control;

import androidx.camera.camera2.internal.o_2;
import androidx.camera.camera2.internal.s_2;
import androidx.camera.core.CameraControl$OperationCanceledException;
import androidx.camera.core.impl.utils.executor.SequentialExecutor;
import androidx.camera.core.impl.y0_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import options.CaptureOptions;

import java.util.concurrent.Executor;

public final class Camera2Control {
  public final s_2 camera;
  public CallbackToFutureAdapter.Completer<Void> completer;
  public final Executor executor;
  /**
   * The listener reads and clears completer when a matching capture result arrives.
   */
  public final PendingCompleterListener listener = new PendingCompleterListener(this);
  public final Object lock = new Object();
  public CaptureOptions.Builder optionsBuilder = new CaptureOptions.Builder();
  public boolean updatePending = false;
  public boolean updateRequested = false;

  public Camera2Control(s_2 camera, SequentialExecutor executor) {
    this.camera = camera;
    this.executor = executor;
  }

  /**
   * Stamps the current completer's hash code as TAG_OPTION so that PendingCompleterListener can
   * match capture results back to it.
   */
  public final CaptureOptions buildOptions() {
    synchronized (lock) {
      CallbackToFutureAdapter.Completer<Void> current = this.completer;
      // Without a pending completer, no tag is written.
      if (current != null) {
        optionsBuilder.config.S(CaptureOptions.TAG_OPTION, current.hashCode());
      }
      CaptureOptions.Builder builder = this.optionsBuilder;
      CaptureOptions options = new CaptureOptions(y0_2.O(builder.config));
      return options;
    }
  }

  /**
   * Installing a new completer cancels the previous one with OperationCanceledException.
   */
  public final void setCaptureCompleter(CallbackToFutureAdapter.Completer<Void> newCompleter) {
    CallbackToFutureAdapter.Completer<Void> previous;
    updateRequested = true;
    if (this.completer == null) {
      previous = null;
    } else {
      previous = completer;
    }
    completer = newCompleter;
    // The camera update is submitted to camera.c only when updatePending is set, and only then is
    // updateRequested cleared.
    if(updatePending) {
      final s_2 cameraControl = camera;
      final o_2 task = new o_2(cameraControl, 0);
      cameraControl.c.execute(task);
      updateRequested = false;
    }
    // The old completer is failed last, after the field already holds the new one.
    if (previous != null) {
      previous.setException(new CameraControl$OperationCanceledException("Camera2CameraControl was updated with new options."));
    }
  }
}
