/*
 * Adapts framework ActionMode callbacks to an ActionModeController, which builds, updates and
 * handles the floating text menu and supplies the rect it is placed around.
 */
package ui.actionmode

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

/**
 * An [ActionMode.Callback2] that forwards its callbacks to an [ActionModeController].
 */
internal class ActionModeCallbackWrapper(val delegate: ActionModeController) :
    ActionMode.Callback2() {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return delegate.onMenuItemClicked(mode, item)
    }

    /**
     * Always true, so the action mode starts even when no item was added.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        delegate.onCreateMenu(mode, menu)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        // The destroy callback is optional and is skipped when null.
        delegate.onActionModeDestroyed?.invoke()
    }

    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        // Defaults to Rect.Zero until the controller's contentRect is set.
        val rect = delegate.contentRect
        // Rect.set takes left, top, right, bottom, filled in that order, truncated to integers.
        outRect?.set(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return delegate.onPrepareMenu(mode, menu)
    }
}
