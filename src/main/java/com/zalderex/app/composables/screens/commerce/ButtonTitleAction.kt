package com.zalderex.app.composables.screens.commerce

import androidx.compose.ui.text.TextStyle

/**
 * This holds one button's label, disabled flag and click action. customTextStyle and promptForSignIn
 * are optional.
 */
data class ButtonTitleAction(
	val title: String,
	val disabled: Boolean,
	val customTextStyle: TextStyle? = null,
	val promptForSignIn: Boolean = false,
	val action: () -> Unit
)
