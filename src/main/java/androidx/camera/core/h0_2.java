package androidx.camera.core;

public final class h0_2 implements y_2.a_2 {
    public final g0_2.b_2 a;

    public h0_2(g0_2.b_2 trackedImage) {
        this.a = trackedImage;
    }

    /**
     * Runs when the tracked image closes; if the holder is already collected, nothing happens.
     */
    @Override
    public final void d(o0_2 image) {
        g0_2 holder = this.a.d.get();
        if (holder != null) {
            androidx.activity.r_2 task = new androidx.activity.r_2(holder, 1);
            holder.t.execute(task);
        }
    }
}
