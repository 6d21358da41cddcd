/*
 * Lets a UI action run directly for eligible users and show a sign-in prompt sheet first for
 * everyone else. SignInPromptAndPushScreenView passes its content lambda an action: `then` itself
 * when the user service reports eligibility, or otherwise a lambda that opens a bottom sheet. In
 * that sheet, the primary button runs the action that ActionWrapperLoginThen hands it, and the
 * secondary button hides the sheet and calls `then` directly. SignInPromptButton supplies a
 * full-width button that invokes whatever action it is given.
 */
package com.zalderex.app.composables.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.composables.views.shared.ActionWrapperLoginThen
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularE
import com.zalderex.app.service.localUser
import kotlinx.coroutines.launch

@Composable
fun SignInPromptAndPushScreenView(
    then: () -> Unit,
    content: @Composable (() -> Unit) -> Unit
) {
    val nav = LocalNav.current
    val scope = rememberCoroutineScope()
    val userService = localUser.current
    // Eligibility is read on each recomposition. When it is true, content gets `then` unchanged
    // and the early return skips the prompt branch entirely.
    if (userService.isEligible) {
        content(then)
        return
    }
    // Not eligible yet: the action first shows a sign-in prompt sheet
    content {
        // The sheet opens in the remembered scope, and both buttons below reuse that scope to hide
        // it.
        nav.showBottomSheet(scope = scope) {
            val title = stringResource(R.string.account_login_prompt_title)
            val description = stringResource(R.string.account_login_prompt_text)
            SheetAlert(
                icon = FontAwesomeRegularE.Icon.exclamationCircle,
                title = title,
                subtitle = description
            ) {
                ActionWrapperLoginThen(then = then) {
                    val actions = stringResource(R.string.account_login_prompt_primary)
                    HFEButton(
                        text = actions,
                        modifier = Modifier.fillMaxWidth(),
                        size = HFEButtonSize.Standard,
                        onClick = {
                            scope.launch {
                                // hide() suspends inside the coroutine, so the action `it` runs
                                // only after the call returns.
                                nav.bottomSheetState.hide()
                                it()
                            }
                        }
                    )
                }
                val actions2 = stringResource(R.string.account_login_prompt_secondary)
                HFEButton(
                    text = actions2,
                    modifier = Modifier.fillMaxWidth(),
                    size = HFEButtonSize.Standard,
                    style = HFEButtonStyle.Secondary,
                    onClick = {
                        scope.launch {
                            // The secondary choice skips sign-in: after the sheet is hidden,
                            // `then` still runs.
                            nav.bottomSheetState.hide()
                            then()
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun SignInPromptButton(
    title: String,
    then: () -> Unit
) {
    SignInPromptAndPushScreenView(then) {
        // The button's `it` is the action chosen above: `then` for eligible users, otherwise the
        // sheet-opening lambda.
        HFEButton(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            size = HFEButtonSize.Standard,
            onClick = {
                it()
            }
        )
    }
}
