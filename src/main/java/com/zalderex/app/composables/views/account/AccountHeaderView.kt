/*
 * Draws the account screen header: an envelope icon at the top end that opens the inbox, a
 * tappable profile label, a large line with the user's name or a welcome text, and a row of two
 * action links for lists and alerts. The user, navigator, typography and context are read from
 * composition locals at the start of each composition. Both taps go through relative navigation
 * from the current destination, with the route strings "tempInbox" and "profile".
 */
package com.zalderex.app.composables.views.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.shared.ActionLink
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularE
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.Action
import com.zalderex.app.model.Action.ActionType
import com.zalderex.app.service.AlertAction.AccountHeaderAlerts
import com.zalderex.app.service.AlertAction.AccountHeaderMyLists
import com.zalderex.app.service.localUser
import app.util.compat.CompatUtils
import modifiers.screenModifier
import java.util.Locale

@Composable
fun AccountHeaderView() {
    val user = localUser.current
    val nav = LocalNav.current
    val typography = MaterialTheme.typography
    val context = LocalContext.current

    val welcome = CompatUtils.stringResource(R.string.account_welcome)

    // Keyed on eligibility and the account, so the name is worked out again only when either
    // changes. An eligible user whose account name is "Sam" sees "Sam". An ineligible user, a null
    // account or name, or a blank name such as "  " gets the welcome string instead.
    val nameOrWelcome by remember(user.isEligible, user.account) {
        derivedStateOf {
            user.takeIf { it.isEligible }?.account?.name?.takeIf { it.isNotBlank() }
                ?: welcome
        }
    }

    // One dimension drives the inbox icon's end padding, the column's bottom padding, and the gaps
    // between items in both the column and the action row.
    val modulePadding = dimensionResource(R.dimen.modulePadding)

    Column(
        Modifier.screenModifier(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The weighted spacer takes up all free width, so the icon box sits at the row's end.
        Row {
            // pushes the inbox icon to the end of the row
            Spacer(Modifier.weight(1f))
            // The icon is wrapped in a box so the top and end padding and the click handler apply
            // to one area around it.
            Box(
                Modifier
                    .padding(top = 9.dp, end = modulePadding)
                    .noRippleClickable { nav.navigateRelative("tempInbox") },
            ) {
                FontIcon(
                    FontAwesomeRegularE.Icon.envelope, size = 24.dp, descriptionResource = R.string.inbox_title,
                    color = colorResource(id = R.color.accent),
                )
            }
        }
        Column(
            Modifier.padding(
                bottom = modulePadding,
            ),
            verticalArrangement = Arrangement.spacedBy(modulePadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Locale.ROOT keeps the uppercasing the same on every device, so locale-specific case
            // rules cannot change the label.
            Text(
                CompatUtils.stringResource(R.string.account_profile).uppercase(
                    Locale.ROOT,
                ),
                modifier = Modifier.noRippleClickable {
                    nav.navigateRelative("profile")
                },
                color = colorResource(R.color.accent),
                style = CompatUtils.primaryStyle11(typography),
            )
            Text(
                nameOrWelcome,
                style = CompatUtils.loraBoldStyle25(typography),
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(modulePadding),
            ) {
                // The links sit side by side, separated by the module padding. Each pairs an
                // action type with its own module value and content.
                ActionLink(action = Action(ActionType.MyLists), module = AccountHeaderMyLists, content = MyListsButtonLambda)
                ActionLink(action = Action(ActionType.Alerts), module = AccountHeaderAlerts, content = AlertsButtonLambda)
            }
        }
    }
}

/**
 * Renders the header twice, once in the light theme and once in the dark theme.
 */
@PreviewLightDark
@Composable
fun AccountHeaderViewPreview() {
    AccountHeaderView()
}
