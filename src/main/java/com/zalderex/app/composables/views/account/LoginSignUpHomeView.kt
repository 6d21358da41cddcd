/*
 * Builds the account entry screen as a scrollable, centred column with the logo, an intro title
 * and text, and two buttons that both call the navigator's navigateToLoginSignUp, each with a
 * different LoginSignUpScreen value. Before laying out, it clears the title, puts a close icon in
 * the nav bar and records an analytics screen view. Both buttons reach the same navigator call and
 * differ only in the screen value and the button style.
 */
package com.zalderex.app.composables.views.account

import app.util.compat.CompatUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dollywood.parkguide.R

import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.account.LoginSignUpScreen
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.extensions.AnalyticsScreenView
import com.zalderex.app.extensions.getActivity
import com.zalderex.app.extensions.noRippleClickable
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.mock.ContextsPreview
import com.zalderex.app.service.AuthScreen

@Composable
fun LoginSignUpHomeView() {

    val nav = LocalNav.current
    val context = LocalContext.current

    // These navigator calls sit in the composable body, so they run again on every recomposition,
    // not once.
    nav.setTitle("")
    nav.setNavBarButtons {
        FontIcon(
            icon = FontAwesomeRegularC.Icon.circleXmark,
            modifier = Modifier
                .padding(10.dp)
                .noRippleClickable {
                    // The activity is found from the composition's context, and the tap finishes
                    // it; if getActivity returns null, the tap does nothing.
                    context.getActivity()?.finish()
                },
            color = colorResource(R.color.accent),
            size = 20.dp
        )
    }

    // Reports this screen under AuthScreen.LoginSignUpHome.
    AnalyticsScreenView(AuthScreen.LoginSignUpHome)

    // One full-width modifier is shared by the intro text and both buttons, so they all span the
    // padded column.
    val maxWidth = Modifier.fillMaxWidth()

    // Padding comes before verticalScroll, so the scrolling content sits inside the module
    // padding. The same dimension also spaces the children.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.modulePadding))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.modulePadding)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.weight(1f))

        // The logo is held to a fixed 295dp square. ContentScale.Fit scales the image to fit
        // inside that square without cropping.
        Image(
            painter = painterResource(R.drawable.logo),
            contentDescription = stringResource(R.string.accessibility_logo),
            modifier = Modifier.size(295.dp),
            contentScale = ContentScale.Fit
        )

        // The title adds its own module padding on top of the column spacing. It fills the width
        // so that centred alignment applies across the whole line.
        Text(
            text = stringResource(R.string.login_intro_title),
            modifier = Modifier
                .padding(dimensionResource(R.dimen.modulePadding))
                .fillMaxWidth(),
            color = colorResource(R.color.detailsTitle),
            textAlign = TextAlign.Center,
            style = CompatUtils.loraBoldStyle32(MaterialTheme.typography)
        )
        Text(
            text = stringResource(R.string.login_intro_text),
            modifier = maxWidth,
            textAlign = TextAlign.Center,
            style = CompatUtils.tertiaryStyle17(MaterialTheme.typography)
        )

        Spacer(Modifier.weight(1f))

        // Passes LoginSignUpScreen.Login to the navigator, so the next view opens on the login
        // form.
        HFEButton(
            text = stringResource(R.string.login_intro_button_login),
            modifier = maxWidth,
            size = HFEButtonSize.Standard,
            onClick = { nav.navigateToLoginSignUp(LoginSignUpScreen.Login) }
        )

        // Same call as the login button, but with LoginSignUpScreen.SignUp and the Secondary
        // style.
        HFEButton(
            text = stringResource(R.string.login_intro_button_signup),
            modifier = maxWidth,
            size = HFEButtonSize.Standard,
            style = HFEButtonStyle.Secondary,
            onClick = { nav.navigateToLoginSignUp(LoginSignUpScreen.SignUp) }
        )
    }
}

/**
 * Wraps the view in ContextsPreview for the design-time preview.
 */
@Composable
@Preview
fun LoginSignUpHomeViewPreview() {
    ContextsPreview {
        LoginSignUpHomeView()
    }
}
