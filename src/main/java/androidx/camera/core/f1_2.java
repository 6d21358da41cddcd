/*
 * Callback contract that takes a surface output in c and a SurfaceRequest in b.
 */
package androidx.camera.core;

public interface f1_2 {
    void c(e1_2 surfaceOutput);

    void b(SurfaceRequest surfaceRequest);
}
