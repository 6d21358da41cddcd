/*
 * Shows one ticket product in the modal commerce flow, with its card, an optional long
 * description, a Continue button and a view-cart button. The product is looked up by id from the
 * commerce manager, and nothing is drawn if no product matches. Continue opens the product order
 * route for this product, and the cart button opens the ticket cart modal. The cart button is
 * disabled while the ticket cart is empty.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dollywood.parkguide.R
import com.zalderex.app.activities.ModalActivity
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.composables.views.shared.ProductCardView
import com.zalderex.app.extensions.replaceArgs
import com.zalderex.app.model.api.Product
import com.zalderex.app.service.APISessionType
import com.zalderex.app.service.localCommerceManager as LocalCommerceManager

import app.util.compat.CompatUtils

@Composable
fun ProductDetailsView(productId: String) {
    val product = LocalCommerceManager.current.findProduct(productId) ?: return
    val nav = LocalNav.current
    val commerce = LocalCommerceManager.current
    val context = LocalContext.current
    // The count is the size of flatItems and falls back to 0 when there is no ticket cart. For
    // example, a missing cart gives 0, which disables the cart button.
    val itemCount = remember {
        derivedStateOf { commerce.getCart(APISessionType.Tickets)?.flatItems?.size ?: 0 }
    }
    val viewCartLabel = commerce.getCart(APISessionType.Tickets)?.viewCartLabel() ?: ""
    // The "view cart" button is disabled while the ticket cart is empty
    val tertiaryButton = remember(viewCartLabel) {
        derivedStateOf {
            ButtonTitleAction(viewCartLabel, disabled = itemCount.value == 0) {
                ModalActivity.launch(context, ModalRoutes.CartView.route, mapOf("type" to APISessionType.Tickets))
            }
        }
    }

    ModalCommerceFlowScreen(
        title = stringResource(id = R.string.commerce_product_information_title),
        content = {
            ProductDetailsContent(product)
        },
        primaryButton = ButtonTitleAction(stringResource(id = R.string.generic_continue), disabled = false, promptForSignIn = true) {
                // The route template is filled with this product's id and the tickets session id.
                // A null product id becomes an empty string.
                nav.navigateToRoute(
                    ModalRoutes.ProductOrder.route
                        .replaceArgs(
                            mapOf(
                                "productId" to (product.id ?: ""),
                                "type" to APISessionType.Tickets.id
                            )
                        )
                )
            },
        tertiaryButton = tertiaryButton.value
    )
}

@Composable
private fun ProductDetailsContent(product: Product) {
    Column(
        Modifier.padding(dimensionResource(R.dimen.modulePadding)),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start) {
        ProductCardView(product, 0)

        // The description Text is added only when the product has a long description. Otherwise
        // the column holds just the card.
        product.productLongDescription?.let {
            Text(
                it,
                style = CompatUtils.tertiaryStyle15(MaterialTheme.typography)
            )
        }
    }
}
