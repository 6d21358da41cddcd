/*
 * Session error listener for image capture. When k accepts the camera id, it pauses the capture
 * manager and silently aborts and re-queues an unfinished in-flight request. It then rebuilds the
 * session config from the stored capture config and stream spec, and unpauses and issues the next
 * request. Otherwise it only calls D(false).
 */
package androidx.camera.core;

import androidx.camera.core.impl.SessionConfig;

import java.util.Objects;
import java.util.concurrent.Future;

import capture.InFlightRequest;
import capture.TakePictureManager;

public final class i0_2 implements SessionConfig.c_2 {
    public final androidx.camera.core.impl.k0_2 c;
    public final String b;
    public final k0_2 a;
    public final androidx.camera.core.impl.i1_2 d;

    public i0_2(k0_2 imageCapture, String cameraId, androidx.camera.core.impl.k0_2 captureConfig, androidx.camera.core.impl.i1_2 streamSpec) {
        this.a = imageCapture;
        this.b = cameraId;
        this.c = captureConfig;
        this.d = streamSpec;
    }

    @Override
    public final void a() {
        k0_2 imageCapture = this.a;
        String cameraId = this.b;
        if (imageCapture.k(cameraId)) {
            // Abort the current request silently so that it is retried
            TakePictureManager manager = imageCapture.t;
            manager.getClass();
            androidx.camera.core.impl.utils.n_2.a();
            manager.paused = true;
            InFlightRequest inFlight = manager.currentRequest;
            if (inFlight != null) {
                androidx.camera.core.impl.utils.n_2.a();
                // A request whose capture future is already done is left alone. Only one still
                // capturing is aborted and retried.
                if (!inFlight.captureFuture.isDone()) {
                    // Error code 3 with the retry message goes to the request's callback before
                    // its completer is completed with null.
                    ImageCaptureException exception = new ImageCaptureException(3,
                            "The request is aborted silently and retried.", null);
                    androidx.camera.core.impl.utils.n_2.a();
                    inFlight.aborted = true;
                    Future processingFuture = inFlight.processingFuture;
                    Objects.requireNonNull(processingFuture);
                    // cancel(true) also interrupts the processing if it is running.
                    processingFuture.cancel(true);
                    inFlight.callback.onError(exception);
                    inFlight.completer.complete(null);
                    TakePictureManager retryManager = (TakePictureManager) inFlight.retryControl;
                    retryManager.getClass();
                    androidx.camera.core.impl.utils.n_2.a();
                    s0_2.a("TakePictureManager", "Add a new request for retrying.");
                    // addFirst puts the retried request ahead of any other queued requests.
                    retryManager.newRequests.addFirst(inFlight.captureRequest);
                    retryManager.issueNextRequest();
                }
            }
            imageCapture.D(true);
            // The new session config from E is stored in r before its c() result is passed to C.
            this.a.C((this.a.r = this.a.E(cameraId, this.c, this.d)).c());
            this.a.p();
            TakePictureManager resumedManager = imageCapture.t;
            resumedManager.getClass();
            androidx.camera.core.impl.utils.n_2.a();
            resumedManager.paused = false;
            resumedManager.issueNextRequest();
            return;
        }
        imageCapture.D(false);
    }
}
