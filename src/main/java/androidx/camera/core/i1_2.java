/*
 * Runnable whose kind a picks one of five tasks on two untyped fields. Kind 0 passes a
 * SurfaceRequest result to its listener. Kind 1 adds a listener to a processor node, and kind 3
 * calls N with a pair's two values. Kind 4 hands counters to a dispatcher's listener. Kind 2, or
 * any other kind, forces a highest-priority report upload and then counts down a latch.
 */
package androidx.camera.core;

import android.util.Log;

import com.google.android.datatransport.Priority;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.concurrent.CountDownLatch;

import common.Platform;
import dispatch.CounterListener;
import logging.LogTags;
import processing.ProcessorNode;
import reports.ReportSender;
import runtime.ReportTransportImpl;
import runtime.RuntimeHolder;
import runtime.SendContext;
import transport.ReportTransport;

public final class i1_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public i1_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((SurfaceRequest.d_2) this.b).a((SurfaceRequest.c_2) this.c);
                return;
            case 1:
                ProcessorNode node = (ProcessorNode) this.b;
                ProcessorNode.Listener listener = (ProcessorNode.Listener) this.c;
                // The listener is appended, so adding the same one twice registers it twice if
                // listeners is a list.
                node.listeners.add(listener);
                return;
            case 3: {
                androidx.media3.exoplayer.drm.b_2.a_2 pair = (androidx.media3.exoplayer.drm.b_2.a_2) this.b;
                ((androidx.media3.exoplayer.drm.b_2) this.c).N(pair.a, pair.b);
                return;
            }
            case 4: {
                CounterListener.Dispatcher dispatcher = (CounterListener.Dispatcher) this.b;
                androidx.media3.exoplayer.f_2 counters = (androidx.media3.exoplayer.f_2) this.c;
                // getClass() only forces a NullPointerException on a null dispatcher.
                dispatcher.getClass();
                // Empty block acts as a memory barrier for the counters
                synchronized (counters) {
                }
                CounterListener counterListener = dispatcher.listener;
                int version = Platform.version;
                counterListener.onCounters(counters);
                return;
            }
            case 2:
            default:
                ReportSender sender = (ReportSender) this.b;
                CountDownLatch countDownLatch = (CountDownLatch) this.c;
                sender.getClass();
                try {
                    ReportTransport<CrashlyticsReport> transport = sender.transport;
                    Priority priority = Priority.HIGHEST;
                    // Only ReportTransportImpl exposes a send context. Any other transport only
                    // logs a warning and uploads nothing.
                    if (transport instanceof ReportTransportImpl) {
                        SendContext context = ((ReportTransportImpl) transport).context.withPriority(priority);
                        RuntimeHolder.getInstance().uploader.upload(context, 1);
                    } else {
                        String tag = LogTags.tag("ForcedSender");
                        // Level 5 is Log.WARN, matching the Log.w call below.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    }
                } catch (Exception e) {
                    // Sending is best effort; the latch is released either way
                }
                countDownLatch.countDown();
                return;
        }
    }
}
