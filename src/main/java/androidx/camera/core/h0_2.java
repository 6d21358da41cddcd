/*
 * Close listener for an image tracked by g0_2. If the analyzer is still reachable,
 * analyzeCachedImage is queued on its executor t rather than run on the closing thread.
 */
package androidx.camera.core;

public final class h0_2 implements ForwardingImageProxy.OnImageCloseListener {
    public final g0_2.b_2 a;

    public h0_2(g0_2.b_2 trackedImage) {
        this.a = trackedImage;
    }

    @Override
    public final void onImageClose(ImageProxy image) {
        g0_2 holder = this.a.d.get();
        if (holder != null) {
            Runnable task = holder::analyzeCachedImage;
            holder.t.execute(task);
        }
    }
}
