/*
 * Lays out the add-card screen as a full-height column with two parts: a form area and a bordered
 * bottom bar holding the save button. The form area hands off to HeaderAndForm and passes the
 * container content lambda's receiver as the ColumnScope that the form uses for its weights. The
 * save button reads model.isReadyToSave when deciding whether it is enabled. A tap goes to
 * SaveCardClick, which launches saveCard on the scope given here.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.components.HFEButton
import com.zalderex.app.composables.views.components.HFEButtonSize
import com.zalderex.app.composables.views.components.forms.FormContainer
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.border
import com.zalderex.app.service.UserService
import kotlinx.coroutines.CoroutineScope

internal class AddCardContent(
    private val pad: Float,
    private val model: AddCardViewModel,
    private val user: UserService,
    private val scope: CoroutineScope,
) {
    @Composable
    public operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // with(this) keeps the outer Column's scope as receiver so Modifier.weight(1f) is
            // available. A weighted child in a Column gets the height left after unweighted
            // children such as the bottom bar are measured, so the bar stays at the bottom and the
            // form takes the rest.
            with(this) {
                FormContainer(
                    false,
                    0.dp,
                    modifier = Modifier.weight(1f),
                    content = {
                        HeaderAndForm(pad, model, user, this)()
                    },
                )
            }
            // Bottom bar with a top border holding the save button.
            Column(
                modifier =
                    Modifier
                        .border(
                            1.dp,
                            listOf(
                                Edge.Top,
                            ),
                            Color.Black,
                        ).fillMaxWidth()
                        .padding(
                            dimensionResource(
                                R.dimen.modulePadding,
                            ),
                        ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // disabled is the negation of isReadyToSave, so the button stays inert until the
                // model reports it can save. Reading .value during composition makes this button
                // recompose whenever that state changes.
                HFEButton(
                    text =
                        stringResource(
                            R.string.commerce_checkout_add_card_save,
                        ),
                    modifier = Modifier.fillMaxWidth(),
                    size = HFEButtonSize.Standard,
                    disabled = !model.isReadyToSave.value,
                    onClick = SaveCardClick(scope, model),
                )
            }
        }
    }
}
