package com.zalderex.app.composables.screens.food

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.LocalTypography
import androidx.compose.runtime.Composer
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.views.components.TertiaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.defaultStyleSize15
import util.stringResource

/**
 * Button content whose parameter is the action run after the sheet is asked to close.
 */
public class DirectionsButtonContent(
    private val scope: CoroutineScope,
    private val nav: HFENav
) : Function3<() -> Unit, Composer, Int, Unit> {
    public override fun invoke(it: () -> Unit, composer: Composer, changed: Int) {
        // Compose change flags: the button is skipped when its input is unchanged
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(it)) 4 else 2) else changed
        // The button is drawn when its input changed or the composer cannot skip; otherwise the
        // previous output is kept.
        if ((dirty and 0x5b) != 18 || !composer.skipping) {
            TertiaryButton(
                stringResource(com.dollywood.parkguide.R.string.card_button_get_directions, composer),
                false,
                defaultStyleSize15(
                    composer.consume(
                        LocalTypography
                    )
                ),
                null,
                SizeKt.a,
                {
                    // The hide is launched without waiting, so it() runs before the sheet has
                    // finished closing.
                    scope.launch {
                        nav.hideBottomSheet(scope, null)
                    }
                    it()
                },
                composer,
                24576,
                10
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
