/*
 * Shows a list of products from a Hilt-provided view model and opens a details modal for the
 * tapped one. ProductSelectionView reads the model's loading, products and hasError state inside
 * LoadingContainer, then picks a product list, an empty state or an error state. The error view's
 * retry button sets parkTime, which restarts the LaunchedEffect keyed on it, so reloadProducts
 * runs again. Each row is drawn by ProductSelectionListItemView, which uses ProductPriceTagView
 * for the price.
 */
package com.zalderex.app.composables.screens.commerce

import app.util.compat.CompatUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dollywood.parkguide.R
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.navigation.ModalRoutes
import com.zalderex.app.composables.views.shared.GenericEmptyStateView
import com.zalderex.app.composables.views.shared.LoadingContainer
import com.zalderex.app.extensions.Edge
import com.zalderex.app.extensions.asCurrency
import com.zalderex.app.extensions.border
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.extensions.replaceArgs
import com.zalderex.app.forks.fontawesome.FontAwesomeRegularC
import com.zalderex.app.forks.fontawesome.FontIcon
import com.zalderex.app.model.api.Product

/**
 * Draws an already formatted price string as white text on a small gray pill with rounded corners.
 */
@Composable
fun ProductPriceTagView(price: String) {
    Text(
        text = price,
        modifier = Modifier
            .background(colorResource(R.color.textGray), RoundedCornerShape(4.dp))
            .padding(horizontal = 3.dp, vertical = 1.dp),
        color = Color.White,
        style = CompatUtils.secondaryStyle14(MaterialTheme.typography)
    )
}

@Composable
fun ProductSelectionListItemView(product: Product, modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, setOf(Edge.Bottom), colorResource(R.color.separator))
            .padding(horizontal = 15.dp, vertical = 12.dp),
    ) {
        // weight(1f) gives the text column all width the chevron does not use, so the chevron
        // stays at the row's right edge however long the name is.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .weight(1f)
        ) {
            // A null display name is drawn as empty text rather than being skipped.
            Text(
                text = product.productDisplayName ?: "",
                style = CompatUtils.loraBoldStyle14(MaterialTheme.typography)
            )

            val shortDescription = product.productShortDescription
            // Null, empty and whitespace-only descriptions are all skipped, so no blank text line
            // takes up the 8.dp spacing.
            if (!shortDescription.isNullOrBlank()) {
                Text(
                    text = shortDescription,
                    style = CompatUtils.secondaryStyle10(MaterialTheme.typography)
                )
            }

            // The price tag is shown only when basePrice is non-null; it is formatted through
            // asCurrency before it is passed on.
            product.basePrice?.let {
                ProductPriceTagView(it.asCurrency)
            }
        }

        FontIcon(
            icon = FontAwesomeRegularC.Icon.chevronRight,
            size = 20.dp,
            color = colorResource(R.color.accent)
        )
    }
}

@Composable
fun ProductSelectionView(
    productTag: String? = null
) {
    val nav = LocalNav.current
    val ctx = LocalContext.current
    val model = hiltViewModel<ProductSelectionViewModel>()

    // These calls sit in the composable body rather than in an effect, so they run on every
    // composition of this screen.
    nav.setNavBarCloseButton(ctx)
    nav.setTitle(stringResource(R.string.commerce_products_title))

    LoadingContainer(
        Alignment.TopStart,
        model.loading.value,
        Modifier.fillMaxSize()
    ) {
        // A null list is the "no result" state, which keeps it apart from an empty list: for
        // example, an empty list shows the empty view, while null shows either the error view or
        // nothing.
        val products = model.products.value
        if (products != null) {
            if (products.isEmpty()) {
                GenericEmptyStateView(
                    title = stringResource(R.string.commerce_products_empty_title),
                    text = stringResource(R.string.commerce_products_empty_text),
                )
            } else {
                LazyColumn {
                    items(products) { product ->
                        ProductSelectionListItemView(
                            product,
                            modifier = Modifier.clickable {
                                // A product with a null id still navigates, using an empty string
                                // as the productId route argument.
                                val route = ModalRoutes.ProductDetails.route.replaceArgs(
                                    mapOf("productId" to product.id.orEmpty())
                                )
                                nav.navigateToRoute(route)
                            }
                        )
                    }
                }
            }
        } else if (model.hasError.value) {
            // Shown only when products is null and hasError is true; if both are false, the
            // container shows no content.
            GenericEmptyStateView(
                title = stringResource(R.string.commerce_products_error_title),
                text = stringResource(R.string.commerce_products_error_text),
                cta = stringResource(R.string.commerce_products_error_cta),
                ctaAction = {
                    model.parkTime = nowInPark()
                },
            )
        }
    }

    // Reload whenever the park time is reset (e.g. by the retry button)
    LaunchedEffect(model.parkTime) {
        // LaunchedEffect also runs on first composition, so this same call does the initial load
        // as well as each retry.
        model.reloadProducts()
    }
}

@Preview
@Composable
private fun ProductSelectionViewPreview() {
    // Uses the default null productTag.
    ProductSelectionView()
}
