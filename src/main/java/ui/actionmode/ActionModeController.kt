package ui.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

/**
 * A wrapper class to interface with the Android framework's [ActionMode] callbacks.
 *
 * When a callback is set to non-null its item is added to the action menu - otherwise it is
 * removed from the menu.
 */
internal class ActionModeController(val onActionModeDestroyed: (() -> Unit)?) {

    companion object {
        /**
         * This convenience method adds or removes the menu item associated with the [MenuItemOption]
         * from the menu.
         */
        fun updateMenuItem(menu: Menu, option: MenuItemOption, onMenuItemClick: (() -> Unit)?) {
            when {
                // Checking for an existing item keeps repeated prepare calls from adding
                // duplicates or removing an item twice.
                onMenuItemClick != null && menu.findItem(option.id) == null ->
                    // add
                    addMenuItem(
                        menu, option
                    )

                onMenuItemClick == null && menu.findItem(option.id) != null ->
                    // remove
                    menu.removeItem(option.id)
            }
        }

        /**
         * This convenience method adds the menu item associated with the [MenuItemOption] to the menu.
         */
        fun addMenuItem(menu: Menu, option: MenuItemOption) {
            val menuItem =
                menu.add(Menu.NONE, option.id, option.order, option.titleResource)
            // Shown in the bar when there is room, otherwise moved to the overflow menu.
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
    }

    /**
     * Read each time the framework calls onGetContentRect, so changes apply on its next call.
     */
    var contentRect: Rect = Rect.Zero

    var onCopy: (() -> Unit)? = null

    var onPaste: (() -> Unit)? = null

    var onCut: (() -> Unit)? = null

    var onSelectAll: (() -> Unit)? = null

    /**
     * Processes action menu item clicks by calling the corresponding callback
     * and finishing the action mode.
     * @param item the [MenuItem] associated with the clicked action menu item.
     *
     * @return false if clicked item does not have a MenuItemOption Id.
     */
    fun onMenuItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // Throws NullPointerException if the framework passes a null item.
        when (item!!.itemId) {
            MenuItemOption.Copy.id -> onCopy?.invoke()
            MenuItemOption.Paste.id -> onPaste?.invoke()
            MenuItemOption.Cut.id -> onCut?.invoke()
            MenuItemOption.SelectAll.id -> onSelectAll?.invoke()

            else -> return false
        }
        // Only a recognised item finishes the mode, even when its callback has since been set to
        // null; unknown items return false and leave the mode open.
        mode?.finish()
        return true
    }

    /**
     * Creates an action menu with a [MenuItem] for each callback that is set.
     *
     * @param mode The [ActionMode] for the action popup
     * @param menu The [Menu] used to build the action list
     */
    fun onCreateMenu(mode: ActionMode?, menu: Menu?) {
        // Both checks throw IllegalArgumentException on null, before any item is added.
        requireNotNull(menu) { "onCreateActionMode requires a non-null menu" }
        requireNotNull(mode) { "onCreateActionMode requires a non-null mode" }

        // Items are added in this order, but display order follows each option's order value.
        if (onCopy != null)
            addMenuItem(menu, MenuItemOption.Copy)
        if (onPaste != null)
            addMenuItem(menu, MenuItemOption.Paste)
        if (onCut != null)
            addMenuItem(menu, MenuItemOption.Cut)
        if (onSelectAll != null)
            addMenuItem(menu, MenuItemOption.SelectAll)
    }

    /**
     * Adds and removes menu items based on which callbacks are set.
     *
     * @param menu The [Menu] associated with the action mode.
     */
    fun onPrepareMenu(mode: ActionMode?, menu: Menu?): Boolean {
        // Returning false tells the framework nothing was updated.
        if (mode == null || menu == null)
            return false
        // A null callback removes its item, so clearing a callback hides it on the next prepare.
        updateMenuItem(menu, MenuItemOption.Copy, onCopy)
        updateMenuItem(menu, MenuItemOption.Paste, onPaste)
        updateMenuItem(menu, MenuItemOption.Cut, onCut)
        updateMenuItem(menu, MenuItemOption.SelectAll, onSelectAll)
        return true
    }
}
