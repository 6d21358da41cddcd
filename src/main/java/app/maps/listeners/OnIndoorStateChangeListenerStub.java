/*
 * Turns incoming indoor-state transactions into calls on the listener held by an
 * IndoorStateChangeAdapter. Code 1 carries no payload and calls onIndoorBuildingFocused. Code 2
 * reads one binder, resolves it to an IndoorBuildingDelegate, wraps it in an IndoorBuilding and
 * calls onIndoorLevelActivated. Both handled codes end with an empty success reply, and other
 * codes return false.
 */
package app.maps.listeners;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import binder.BinderStub;
import com.google.android.gms.internal.maps.IndoorBuildingDelegate;
import com.google.android.gms.internal.maps.IndoorBuildingDelegateProxy;
import com.google.android.gms.internal.maps.ParcelHelper;
import maps.IndoorStateChangeAdapter;
import model.IndoorBuilding;

/**
 * Binder stub for the indoor state listener: code 1 carries no data, code 2
 * carries an indoor building delegate.
 */
public abstract class OnIndoorStateChangeListenerStub extends BinderStub {
  public OnIndoorStateChangeListenerStub() {
    super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener", 1);
  }

  @Override
  public final boolean dispatchTransaction(final int transactionId,
                                           final Parcel data,
                                           final Parcel reply,
                                           final int flags) {
    switch (transactionId) {
    case 1: {
      // Requires the concrete subclass to be IndoorStateChangeAdapter, or the cast throws
      // ClassCastException.
      final IndoorStateChangeAdapter adapter = (IndoorStateChangeAdapter)this;
      adapter.listener.onIndoorBuildingFocused();
      break;
    }
    case 2: {
      final IBinder binder = data.readStrongBinder();
      final IndoorBuildingDelegate delegate;
      // A null binder is not rejected: the IndoorBuilding is built around a null delegate.
      if (binder == null) {
        delegate = null;
      } else {
        // A binder from the same process yields its local object directly, and a remote one is
        // wrapped in a proxy, so the listener sees the same interface either way.
        final IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
        delegate = local instanceof IndoorBuildingDelegate
            ? (IndoorBuildingDelegate) local
            : new IndoorBuildingDelegateProxy(binder);
      }
      ParcelHelper.enforceNoDataAvail(data);
      final IndoorStateChangeAdapter adapter2 = (IndoorStateChangeAdapter)this;
      final IndoorBuilding building = new IndoorBuilding(delegate);
      adapter2.listener.onIndoorLevelActivated(building);
      break;
    }
    default: {
      return false;
    }
    }
    reply.writeNoException();
    return true;
  }
}
