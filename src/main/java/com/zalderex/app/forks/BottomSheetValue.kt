package com.zalderex.app.forks

/**
 * The two states a BottomSheetState swipes and animates between.
 */
enum class BottomSheetValue {
    /**
     * The bottom sheet is visible, but only showing its peek height.
     */
    Collapsed,

    /**
     * The bottom sheet is visible at its maximum height.
     */
    Expanded
}
