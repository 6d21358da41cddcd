/*
 * Reacts to the outcome of a link-pass API call by opening one of two bottom sheets through
 * HFENav. An instance is a function of ApiResult, so LinkPassViewModel passes it directly as the
 * API call's callback. Failure shows a retry button and a contact link; success refreshes tickets
 * and offers to view them or link another pass. The shared state is the view model's loading,
 * passNumber and passPin values, which are cleared here, and the scope, which runs every sheet
 * hide and navigation step.
 */
package com.zalderex.app.composables.views.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.SheetAlert
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.model.Action
import com.zalderex.app.model.api.NoOutput
import com.zalderex.app.service.AlertAction
import com.zalderex.app.service.APIError
import com.zalderex.app.service.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles the result of linking a pass by showing an error or success bottom sheet.
 */
class LinkPassResultHandler(
    private val model: LinkPassViewModel,
    private val scope: CoroutineScope,
    private val nav: HFENav,
) : (ApiResult<NoOutput?, APIError>) -> Unit {

    override fun invoke(result: ApiResult<NoOutput?, APIError>) {
        // Cleared before branching, so loading ends on both failure and success, before any sheet
        // is shown.
        model.loading.value = false

        when (result) {
            is ApiResult.ApiFailure -> {
                // On failure passNumber and passPin are left unchanged, so Try again only closes
                // the sheet and the user can resubmit the same entries.
                nav.showBottomSheet(scope) {
                    SheetAlert(
                        showsDismissButton = true,
                        title = stringResource(R.string.linkpass_error_title),
                        subtitle = stringResource(R.string.linkpass_error_text),
                        icon = FontAwesomeRegularC.Icon.circleExclamation
                    ) {
                        HFEButton(
                            text = stringResource(R.string.linkpass_error_button_tryagain),
                            modifier = Modifier.fillMaxWidth(),
                            size = HFEButtonSize.Standard
                        ) {
                            scope.launch {
                                // Hiding is started in scope, and the click handler returns
                                // without waiting for it to finish.
                                nav.bottomSheetState.hide()
                            }
                        }
                        // contactUrl is read through model.info.index and is null when index is
                        // null; ActionLink gets that value as given.
                        ActionLink(
                            action = Action(
                                type = Action.ActionType.WebView,
                                url = model.info.index?.contactUrl
                            ),
                            module = AlertAction.LinkPassContactUs
                        ) { callback ->
                            HFEButton(
                                text = stringResource(R.string.linkpass_error_button_contactus),
                                modifier = Modifier.fillMaxWidth(),
                                size = HFEButtonSize.Standard,
                                style = HFEButtonStyle.Secondary
                            ) {
                                scope.launch {
                                    nav.bottomSheetState.hide()
                                }
                                // callback is invoked right after the hide is launched, without
                                // waiting for the hide to finish.
                                callback()
                            }
                        }
                    }
                }
            }

            is ApiResult.ApiSuccess -> {
                // Tickets are refreshed on every success, whichever button the user then picks.
                model.user.refreshTicketsInBackground()
                nav.showBottomSheet(scope) {
                    // Dismissing the sheet also clears both fields, the same as the Link another
                    // button, so the form does not keep the pass that was just linked.
                    SheetAlert(
                        showsDismissButton = true,
                        onDismiss = {
                            model.passNumber.value = ""
                            model.passPin.value = ""
                        },
                        title = stringResource(R.string.linkpass_success_title),
                        subtitle = stringResource(R.string.linkpass_success_text)
                    ) {
                        HFEButton(
                            text = stringResource(R.string.linkpass_success_button_view),
                            modifier = Modifier.fillMaxWidth(),
                            size = HFEButtonSize.Standard
                        ) {
                            // Inside one coroutine these run in sequence: hide the sheet,
                            // navigateBack, then navigateRelative to ticketsAndPasses, so the
                            // relative route is resolved after going back.
                            scope.launch {
                                nav.bottomSheetState.hide()
                                nav.navigateBack()
                                nav.navigateRelative("ticketsAndPasses")
                            }
                        }
                        HFEButton(
                            text = stringResource(R.string.linkpass_success_button_linkanother),
                            modifier = Modifier.fillMaxWidth(),
                            size = HFEButtonSize.Standard,
                            style = HFEButtonStyle.Secondary
                        ) {
                            scope.launch {
                                nav.bottomSheetState.hide()
                            }

                            // Fields are cleared at once rather than after the hide, so the form
                            // is empty for the next pass.
                            model.passNumber.value = ""
                            model.passPin.value = ""
                        }
                    }
                }
            }
        }
    }
}
