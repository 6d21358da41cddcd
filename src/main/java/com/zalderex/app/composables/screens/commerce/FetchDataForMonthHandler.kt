/*
 * Acts as the callback for a month's dynamic-pricing fetch. It always clears the model's
 * month-loading flag. On success it records the month as loaded and stores each returned day in
 * pricingByDate under its date string, overwriting any earlier entry.
 */
package com.zalderex.app.composables.screens.commerce

import com.zalderex.app.model.api.DynamicPricingResult
import com.zalderex.app.service.APIError
import com.zalderex.app.service.ApiResult
import java.time.ZonedDateTime

class FetchDataForMonthHandler(
    private val model: ProductOrderViewModel,
    private val month: ZonedDateTime
): (ApiResult<DynamicPricingResult?, APIError>) -> Unit {
    override fun invoke(result: ApiResult<DynamicPricingResult?, APIError>) {


        model.isLoadingMonth.value = false
        if (result is ApiResult.ApiSuccess) {
            // A success whose value is null still marks the month as loaded, even though no days
            // are added.
            model.loadedMonths.add(month)
            result.value?.dates?.forEach { date ->
                date.date?.let {
                    model.pricingByDate[it] = date
                }
            }
        }
        else if (result is ApiResult.ApiFailure) {
            // Failed months are not marked as loaded.
        }
    }
}
