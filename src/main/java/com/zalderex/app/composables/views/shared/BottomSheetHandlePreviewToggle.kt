package com.zalderex.app.composables.views.shared

// No-op toggle for the handle preview
object BottomSheetHandlePreviewToggle : Function0<Unit> {
    /**
     * Implements Function0 so one shared instance passes as () -> Unit.
     */
    override fun invoke() {}
}
