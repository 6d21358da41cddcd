/*
 * Forwards the end of a camera move from the remote side to the callback held by a LayerAdapter.
 * Code 1 calls onFinish and code 2 calls onCancel; neither reads the incoming parcel, and both
 * then write an empty success reply.
 */
package app.maps.listeners;

import android.os.Parcel;

import binder.BinderStub;
import app.maps.LayerAdapter;

/**
 * Binder stub for a cancelable camera callback: code 1 reports completion,
 * code 2 cancellation.
 */
public abstract class CancelableCallbackStub extends BinderStub {
  public CancelableCallbackStub() {
    super("com.google.android.gms.maps.internal.ICancelableCallback", 1);
  }

  @Override
  public final boolean dispatchTransaction(final int transactionId,
                                           final Parcel data,
                                           final Parcel reply,
                                           final int flags) {
    switch (transactionId) {
    case 1:
      // The stub assumes its concrete subclass is LayerAdapter; any other subclass would throw
      // ClassCastException here.
      final LayerAdapter layerAdapter = (LayerAdapter)this;
      layerAdapter.callback.onFinish();
      break;
    case 2:
      final LayerAdapter layerAdapter2 = (LayerAdapter)this;
      layerAdapter2.callback.onCancel();
      break;
    default:
      // Unknown codes return false and leave the reply untouched.
      return false;
    }
    reply.writeNoException();
    return true;
  }
}
