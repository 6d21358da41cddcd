package app.maps;

import app.maps.listeners.OnMarkerDragListenerStub;

/**
 * Wraps one ItemListener; MapLoader uses it to register each queued listener with the map view
 * delegate.
 */
public final class ItemHolder extends OnMarkerDragListenerStub {
    public final ItemListener itemFactory;

    public ItemHolder(ItemListener itemFactory) {
        this.itemFactory = itemFactory;
    }


}
