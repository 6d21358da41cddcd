/*
 * Lists the control styles a filter group can declare: toggles or a slider.
 */
package com.zalderex.app.model.filters

enum class FilterInterface {
    Toggles, Slider
}
