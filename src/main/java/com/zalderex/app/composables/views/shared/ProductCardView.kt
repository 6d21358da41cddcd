/*
 * Renders a product or entitlement as a full-width card with a ticket icon, a text column and, for
 * non-entitlements, a quantity badge. The column shows the display name, an optional price line,
 * validity and granted quantity when the item is an EntitlementProduct, and a passholder-discount
 * note when variant promotions exist. Text styles come from CompatUtils helpers applied to
 * MaterialTheme.typography.
 */
package com.zalderex.app.composables.views.shared

import app.util.compat.CompatUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.dollywood.parkguide.R
import com.zalderex.app.composables.screens.entitlements.EntitlementRowValidityView as validityView
import androidx.compose.ui.res.stringResource as getString
import com.zalderex.app.extensions.asCurrency
import com.zalderex.app.extensions.drawShadow
import com.zalderex.app.model.api.EntitlementProduct
import com.zalderex.app.model.api.ProductOrEntitlement
import com.zalderex.app.model.api.isEntitlement

@Composable
fun ProductCardView(product: ProductOrEntitlement, quantity: Int, modifier: Modifier = Modifier) {
    FullWidthCard(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = modifier) {
        TicketIconView()
        // Weight 1f gives the text column whatever width the icon and badge leave, so long names
        // wrap instead of pushing the badge off the card.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            val textStyle = CompatUtils.loraBoldStyle16(MaterialTheme.typography)
            // A null display name becomes an empty Text, so the line is still emitted and the
            // column spacing stays the same.
            Text(
                product.productDisplayName ?: "",
                style = textStyle
            )
            // The price line appears only when basePrice is non-null.
            product.basePrice?.also {
                val double = it.toDouble()
                // The before-tax suffix is added only for positive prices; a price of 0 shows the
                // formatted amount followed by a trailing space and no suffix.
                val currencyText = "${double.asCurrency} ${if (double > 0.0) getString(R.string.commerce_products_before_tax) else ""}"
                Text(currencyText, style = CompatUtils.secondaryStyle14(MaterialTheme.typography))
            }
            (product as? EntitlementProduct)?.also {
                validityView(it)
                // totalQuantity is substituted into the localized label first, and the whole
                // result is then uppercased.
                Text(String.format(getString(R.string.entitlements_entitlement_qtygranted_label), it.totalQuantity).uppercase(), style = CompatUtils.primaryStyle10(MaterialTheme.typography))
            }
            if (product.hasVariantSalePromotions) {
                Text(getString(R.string.commerce_products_has_passholder_discounts), color = colorResource(id = R.color.textGray), style = CompatUtils.primaryStyle10(MaterialTheme.typography))
            }
        }
        // The badge is shown only for non-entitlements, so the quantity argument has no effect for
        // entitlements.
        if (!product.isEntitlement) {
            // The clip comes after the shadow, so only the accent background and text are cut to
            // the 3dp corners; padding comes last, so it sits inside the background.
            Text(quantity.toString(), color = Color.White, modifier = Modifier
                .drawShadow(Color.Black, 0.3F, 3.dp, offsetX = 1.dp, offsetY = 1.dp)
                .clip(shape = RoundedCornerShape(3.dp))
                .background(colorResource(id = R.color.accent))
                .padding(horizontal = 6.dp, vertical = 3.dp), style = CompatUtils.primaryStyle14(MaterialTheme.typography)
            )
        }
    }
}
