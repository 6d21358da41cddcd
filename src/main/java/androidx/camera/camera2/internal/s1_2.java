/*
 * Wraps one object and casts it to the type each interface method needs, so each method works only
 * when the instance was built with that type.
 */
package androidx.camera.camera2.internal;

public final class s1_2 implements i1_2.a_2, androidx.compose.ui.graphics.colorspace.i_2, events.ListenerList.Event,
        factories.FactoryRegistry.Factory, app.maps.MapHelperHolder.TileFactory {
    public final Object a;

    public s1_2(Object obj) {
        this.a = obj;
    }

    @Override
    public final Object d() {
        return ((sources.ValueSource) this.a).get();
    }

    @Override
    public final void invoke(Object obj) {
        int ignored = androidx.media3.exoplayer.a0_2.l0;
        ((androidx.media3.common.w_2.c_2) obj).o0(((androidx.media3.exoplayer.w0_2) this.a).k());
    }

    @Override
    public final double i(double d) {
        androidx.compose.ui.graphics.colorspace.p_2 params = (androidx.compose.ui.graphics.colorspace.p_2) this.a;
        // Inputs below d*e are divided by d, and all others take the power branch: with a=2, b=1,
        // c=0, d=0.5, e=0.1 the threshold is 0.05, so 0.25 maps to 0.5 and 0.02 maps to 0.04.
        return d >= params.d * params.e ? (Math.pow(d, 1.0d / params.a) - params.c) / params.b : d / params.d;
    }
}
