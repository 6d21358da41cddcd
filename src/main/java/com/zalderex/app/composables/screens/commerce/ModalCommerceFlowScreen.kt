/*
 * Lays out a full-screen modal step of a commerce flow: a scrolling content area above an optional
 * footer pinned to the bottom, with up to four action buttons. When it enters composition, it sets
 * the nav bar title, and the close button if asked, through the LocalNav handle. The footer
 * renders bottomContent first, then primary, secondary, tertiaryButton and tertiaryButton2 in that
 * fixed order, skipping any that are null. Each button is drawn through buttonContainer, which
 * hands the button the onClick it uses.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.HFEButtonStyle
import com.zalderex.app.composables.views.components.TertiaryButton
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border

@Composable
fun ModalCommerceFlowScreen(
    title: String,
    closeButton: Boolean = false,
    onClose: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
    bottomContent: @Composable ColumnScope.() -> Unit = {},
    primaryButton: ButtonTitleAction? = null,
    secondaryButton: ButtonTitleAction? = null,
    tertiaryButton: ButtonTitleAction? = null,
    tertiaryButton2: ButtonTitleAction? = null,
    hideBottom: Boolean = false
) {
    // Captured here in composition because the LaunchedEffect body is a coroutine and cannot read
    // composition locals; it is then passed to setNavBarCloseButton.
    val context = LocalContext.current
    // Read for the same reason as context: CompositionLocal values must be taken in composable
    // scope before the effect runs.
    val nav = LocalNav.current
    // Renders a button's content, handing it the click handler to use
    val buttonContainer = ComposableSingletons.signInPromptLambda

    // Keyed on Unit, so this runs once when the screen enters composition. Later changes to
    // title or closeButton are not pushed to the nav bar. When closeButton is false, no
    // close-button call is made at all.
    LaunchedEffect(Unit) {
        if (closeButton) {
            nav.setNavBarCloseButton(context)
        }
        // When both calls happen, the close button is set before the title.
        nav.setTitle(title)
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // weight(1f) gives this column whatever height the footer leaves, so long content scrolls
        // inside it instead of pushing the footer off screen. For example, on an 800dp-tall screen
        // with a 200dp footer, content scrolls within a 600dp viewport.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
        // With hideBottom true, the whole footer is dropped, bottomContent included, and the
        // content column takes the full height.
        if (!hideBottom) {
            // Only the top edge gets the 1dp black line, separating footer from content.
            // spacedBy(12dp) puts a gap only between children that are emitted. For example,
            // bottomContent plus two buttons gives two 12dp gaps.
            Column(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = Color.Black,
                        edges = listOf(Edge.Top)
                    )
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.modulePadding), vertical = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The default bottomContent emits nothing, so it adds no gap above the first
                // button.
                bottomContent()
                primaryButton?.let {
                    // The button receives onClick from buttonContainer rather than it.action
                    // directly, while disabled is passed straight through.
                    buttonContainer(it) { onClick ->
                        HFEButton(
                            text = it.title,
                            disabled = it.disabled,
                            onClick = onClick,
                            modifier = Modifier.fillMaxWidth(),
                            size = HFEButtonSize.Standard,
                            style = HFEButtonStyle.Primary
                        )
                    }
                }
                // Same width and size as the primary; only the style differs.
                secondaryButton?.let {
                    buttonContainer(it) { onClick ->
                        HFEButton(
                            text = it.title,
                            disabled = it.disabled,
                            onClick = onClick,
                            modifier = Modifier.fillMaxWidth(),
                            size = HFEButtonSize.Standard,
                            style = HFEButtonStyle.Secondary
                        )
                    }
                }
                // Tertiary buttons get no fillMaxWidth modifier, so they keep their own size and
                // are centered by CenterHorizontally. They also take the entry's customTextStyle.
                tertiaryButton?.let {
                    buttonContainer(it) { onClick ->
                        TertiaryButton(
                            it.title,
                            disabled = it.disabled,
                            customTextStyle = it.customTextStyle,
                            onClick = onClick
                        )
                    }
                }
                // Configured exactly like tertiaryButton and placed below it.
                tertiaryButton2?.let {
                    buttonContainer(it) { onClick ->
                        TertiaryButton(
                            it.title,
                            disabled = it.disabled,
                            customTextStyle = it.customTextStyle,
                            onClick = onClick
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun ModalCommerceFlowScreenPreview() {
    // The preview sets closeButton true and leaves tertiaryButton2 null, so it shows three
    // buttons.
    ModalCommerceFlowScreen(
        title = "Test", closeButton = true, content = {}, bottomContent = {},
        primaryButton = ButtonTitleAction(
            title = "Test Primary",
            disabled = false,
            action = {}
        ),
        secondaryButton = ButtonTitleAction(
            title = "Secondary",
            disabled = false,
            action = {}
        ),
        tertiaryButton = ButtonTitleAction(
            title = "Tertiary",
            disabled = false,
            action = {}
        )
    )
}
