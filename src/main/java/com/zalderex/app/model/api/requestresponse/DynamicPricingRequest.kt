/*
 * Builds pricing requests that span one whole calendar month of a product, for either the ticket
 * sale flow or the entitlement redemption sale flow.
 */
package com.zalderex.app.model.api.requestresponse

import com.zalderex.app.config.Config
import com.zalderex.app.extensions.asDBFormat
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters

/**
 * The prices and performances of a product for the month of the given date.
 */
data class DynamicPricingRequest(
    var productId: String,
    var startDate: String,
    var endDate: String,
    var saleFlowId: Int
) {
    companion object {
        /**
         * Any date in the month works. For example, 14 March gives a start of 1 March and an end
         * of 31 March, with the time of day carried over before asDBFormat formats them.
         */
        private fun forMonth(productId: String, month: ZonedDateTime, saleFlowId: Int) = DynamicPricingRequest(
            productId,
            month.with(TemporalAdjusters.firstDayOfMonth()).asDBFormat,
            month.with(TemporalAdjusters.lastDayOfMonth()).asDBFormat,
            saleFlowId
        )

        fun forTickets(productId: String, month: ZonedDateTime) =
            forMonth(productId, month, Config.Commerce.commerceSaleFlowId.value)

        /**
         * Covers the same month range as forTickets; only the sale flow id differs.
         */
        fun forEntitlements(productId: String, month: ZonedDateTime) =
            forMonth(productId, month, Config.Commerce.commerceEntitlementRedemptionSaleFlowId)
    }
}
