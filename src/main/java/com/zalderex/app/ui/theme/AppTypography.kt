/*
 * Singleton that exposes the default Material 3 typography from its base class.
 */
package com.zalderex.app.ui.theme

object AppTypography : BaseTypography()
