/*
 * Builds the account screen from the user, navigation and context held in composition locals. An
 * ineligible user sees only a signed-out note and a login button, while an eligible one sees name,
 * email, the password, biometrics and logout rows, and the delete-account button. The biometrics
 * switch shows a Compose copy of the stored flag, and that copy changes only when the switch is
 * turned off or when the setup activity returns. Turning the switch on never sets the flag here:
 * it either starts setup or, without biometric support, raises the settings alert. Password and
 * delete-account open routes relative to the current one, and logout returns to the Account tab
 * root.
 */
package com.zalderex.app.composables.screens.account

import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.compat.CompatUtils
import com.dollywood.parkguide.R
import com.zalderex.app.activities.BiometricSetupActivity
import com.zalderex.app.composables.navigation.BaseRoutes
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.navigation.TabItem
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.HFESwitchRow
import com.zalderex.app.composables.views.shared.ActionWrapperLoginThen
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.SuccessResultContract
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.extensions.supportsBiometricAuthentication
import com.zalderex.app.service.localUser

/**
 * The account's profile and settings (route `<tab>/profile`): contact details, change password,
 * biometrics on or off, log out and delete account. A guest gets the login / sign-up button.
 */
@Composable
fun ProfileAndSettingsView() {
    val nav = LocalNav.current
    val user = localUser.current
    val context = LocalContext.current
    val typography = MaterialTheme.typography
    // The title is set during composition, so it is set again on every recomposition of this
    // screen.
    nav.setTitle(stringResource(R.string.account_profile_title))

    // The stored flag is no Compose state, so the switch keeps its own copy in step with it.
    var biometricsEnabled by remember { mutableStateOf(user.biometricsEnabled) }
    var showBiometricsSettingsAlert by remember { mutableStateOf(false) }
    // Biometric setup explains and runs the prompt, and stores the flag when it succeeds.
    val biometricSetupLauncher = rememberLauncherForActivityResult(SuccessResultContract(BiometricSetupActivity::class.java)) {
        // The callback ignores the result it receives and rereads the stored flag, so the switch
        // shows whatever setup stored, on success or not.
        biometricsEnabled = user.biometricsEnabled
    }

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensionResource(R.dimen.modulePadding))
            .padding(bottom = 24.dp)
    ) {
        // A null account gives an empty name line and no email line, but the rest of the signed-in
        // content is still shown.
        val account = user.account
        if (!user.isEligible) {
            Text(stringResource(R.string.account_profile_signed_out), Modifier.padding(vertical = 12.dp), style = CompatUtils.tertiaryStyle15(typography))
            // The click action comes from ActionWrapperLoginThen as the lambda argument and is
            // passed straight to the button.
            ActionWrapperLoginThen {
                HFEButton(text = stringResource(R.string.login_intro_button_login), modifier = Modifier.fillMaxWidth(), size = HFEButtonSize.Standard, onClick = it)
            }
        } else {
            Text(account?.name ?: "", Modifier.padding(vertical = 12.dp), style = CompatUtils.loraBoldStyle25(typography))
            account?.emailAddress?.let { Text(it, Modifier.padding(bottom = 12.dp), style = CompatUtils.tertiaryStyle15(typography)) }

            // One modifier is shared by the password, biometrics and logout rows, so all three get
            // the same width, bottom separator and vertical padding.
            val rowModifier = Modifier
                .fillMaxWidth()
                .border(1.dp, listOf(Edge.Bottom), colorResource(R.color.separator))
                .padding(vertical = 16.dp)
            Text(
                stringResource(R.string.account_profile_password_change_title),
                rowModifier.noRippleClickable { nav.navigateRelative("changePassword") },
                style = CompatUtils.primaryStyle16(typography)
            )
            HFESwitchRow(
                isOn = biometricsEnabled,
                onCheckedChange = { on ->
                    when {
                        // Turning off writes the stored flag and the local copy together. For
                        // example, on = false sets both to false with no prompt.
                        !on -> {
                            user.biometricsEnabled = false
                            biometricsEnabled = false
                        }
                        // With on = true and biometric support, setup is launched and the switch
                        // stays off until the result callback reads the flag. Without support, the
                        // alert is shown and the switch stays off.
                        context.supportsBiometricAuthentication -> biometricSetupLauncher.launch(Unit)
                        else -> showBiometricsSettingsAlert = true
                    }
                },
                modifier = rowModifier
            ) {
                Text(stringResource(R.string.account_profile_biometrics), style = CompatUtils.primaryStyle16(typography))
            }
            Text(
                stringResource(R.string.account_profile_logout),
                rowModifier.noRippleClickable {
                    // The user is logged out before navigating, so the Account tab root is reached
                    // only after the logout has been done.
                    user.logout()
                    nav.navigateToTabRoot(TabItem.Account)
                },
                color = colorResource(R.color.accent),
                style = CompatUtils.primaryStyle16(typography)
            )

            Spacer(Modifier.weight(1f))

            // The route is resolved relative to the current location, in the same way as the
            // password row's "changePassword".
            HFEButton(
                text = stringResource(R.string.account_profile_delete_account),
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                size = HFEButtonSize.Standard,
                style = HFEButtonStyle.Tertiary,
                onClick = { nav.navigateRelative(BaseRoutes.DeleteAccountReasons.route) }
            )
        }
    }

    // Offered when the device has no biometrics set up: Settings opens the system's security
    // settings, OK only closes the alert.
    if (showBiometricsSettingsAlert) {
        // Tapping outside, OK and Settings all clear the flag, so the alert stays up until one of
        // them is used. Settings also opens the system security settings.
        AlertDialog(
            onDismissRequest = { showBiometricsSettingsAlert = false },
            confirmButton = {
                TextButton(onClick = {
                    showBiometricsSettingsAlert = false
                    context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                }, content = settingsTextLambda)
            },
            dismissButton = {
                TextButton(onClick = { showBiometricsSettingsAlert = false }, content = okTextLambda)
            },
            title = { Text(stringResource(R.string.account_profile_biometrics_unavailable_title)) },
            text = { Text(stringResource(R.string.account_profile_biometrics_unavailable_text)) }
        )
    }
}
