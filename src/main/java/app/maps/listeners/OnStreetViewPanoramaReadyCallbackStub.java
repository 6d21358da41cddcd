/*
 * Receives the ready panorama delegate in transaction 1 and resolves the binder to a local
 * StreetViewPanoramaDelegate or a StreetViewPanoramaDelegateProxy. It wraps the result in a
 * DelegateWrapper and hands it to the cameraFactory of the CameraHolder this stub must be. This is
 * the receiving end for the CameraHolder sent by getStreetViewPanoramaAsync.
 */
package app.maps.listeners;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import binder.BinderStub;
import com.google.android.gms.internal.maps.ParcelHelper;
import app.maps.CameraHolder;
import app.maps.DelegateWrapper;

/**
 * Binder stub for the callback that receives a street view panorama delegate
 * once it is ready.
 */
public abstract class OnStreetViewPanoramaReadyCallbackStub extends BinderStub {

  public OnStreetViewPanoramaReadyCallbackStub() {
    super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback", 1);
  }

  @Override
  public final boolean dispatchTransaction(final int code,
                                           final Parcel data,
                                           final Parcel reply,
                                           final int flags) {
    switch (code)
    {
    case 1:
      final IBinder binder = data.readStrongBinder();
      final StreetViewPanoramaDelegate delegate;
      // A null binder passes through as a null delegate inside the wrapper.
      if (binder == null) {
        delegate = null;
      } else {
        final IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
        delegate = local instanceof StreetViewPanoramaDelegate
            ? (StreetViewPanoramaDelegate) local
            : new StreetViewPanoramaDelegateProxy(binder);
      }
      ParcelHelper.enforceNoDataAvail(data);
      final CameraHolder factory = (CameraHolder)this;
      final DelegateWrapper wrapper = new DelegateWrapper(delegate);
      factory.cameraFactory.onReady(wrapper);
      // The success reply is written only after onReady returns.
      reply.writeNoException();
      return true;
    default:
      return false;
    }
  }
}
