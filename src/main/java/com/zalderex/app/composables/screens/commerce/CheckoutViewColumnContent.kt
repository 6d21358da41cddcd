/*
 * Builds the checkout column body in a fixed order. It shows an items header with a view-all
 * action, the cart items, a pickup window for food sessions only, the customer-information and
 * payment sections, and then the order summary. The totals come from the model's cart. A launched
 * effect copies the form's completeness into model.isFormValid, which the model can then check.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.commerce.OrderSummaryView
import com.zalderex.app.composables.views.commerce.PickupWindowDisplayView
import com.zalderex.app.composables.views.components.forms.LocalForm
import com.zalderex.app.composables.views.shared.SimpleHeader
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularR
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularS
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularU
import com.zalderex.app.service.APISessionType

internal class CheckoutViewColumnContent(
    private val openAllItems: () -> Unit,
    private val model: CheckoutViewModel,
    private val type: APISessionType,
    private val thisColumn: ColumnScope,
) {
    @Composable
    fun invoke() {
        // The same openAllItems callback drives both this header's view-all action and the items
        // view below.
        SimpleHeader(
            FontAwesomeRegularS.Icon.shoppingCart,
            stringResource(R.string.commerce_checkout_items),
            stringResource(R.string.generic_view_all),
            openAllItems,
        )

        CheckoutItemsView(model, openAllItems)

        // Food orders show the pickup window
        if (type == APISessionType.Food) {
            PickupWindowDisplayView(isLarge = false)
        }

        SimpleHeader(
            FontAwesomeRegularU.Icon.user,
            stringResource(R.string.commerce_checkout_your_information),
        )

        CheckoutYourInformationView(model)
        CheckoutPaymentMethodView(model)

        // OrderSummaryView is an extension on ColumnScope, so it is called through the stored
        // column scope. cartTotal adds the cart's own total to model.cartTotal, and each counts as
        // 0.0 when it is missing. For example, a cart total of 20.0 with model.cartTotal of 3.0
        // shows 23.0, and a null cart with 3.0 shows 3.0.
        thisColumn.OrderSummaryView(
            title = stringResource(R.string.commerce_checkout_order_summary),
            icon = FontAwesomeRegularR.Icon.receipt,
            productTotal = model.cart.value?.cartTotals?.cartTotalNetTaxesAndFees,
            taxTotal = model.cart.value?.cartTotals?.taxTotal,
            feeTotal = model.cart.value?.cartTotals?.feeTotal,
            cartTotal = (model.cart.value?.cartTotals?.cartTotal ?: 0.0) + (model.cartTotal.value ?: 0.0),
            modelForTip = model,
            adjustments = model.cart.value?.adjustments,
        )

        // Evaluate if the form is valid
        val form = LocalForm.current

        // Keyed on form.allSelected(), so this re-runs only when that value changes and then
        // copies it into isFormValid.
        LaunchedEffect(form.allSelected()) {
            model.isFormValid.value = form.allSelected()
        }
    }
}
