/*
 * Holds one food-order alert as decoded from JSON and turns it into a broadcast Intent that
 * carries a title, a message, a time and a type. It also derives a stable integer id from the
 * alert type and the order id.
 */
package com.zalderex.app.service

import android.content.Context
import android.content.Intent
import com.dollywood.parkguide.R
import com.fasterxml.jackson.annotation.JsonProperty
import com.zalderex.app.model.Index
import com.zalderex.app.model.api.FoodOrderSummary
import java.time.ZonedDateTime

class FoodOrderAlert(
    @JsonProperty("type") val type: FoodOrderAlertType,
    @JsonProperty("order") val order: FoodOrderSummary,
    @JsonProperty("alertTime") var alertTime: ZonedDateTime
) {

    fun createIntent(context: Context, index: Index): Intent {
        val alertIntent = Intent("com.dollywood.parkguide.service.NotificationFallback.NOTIFICATION_OR_INAPP_ALERT")

        alertIntent.putExtra("title", context.getString(R.string.food_alerts_title))

        // A missing venue name becomes an empty string, so the message builder always receives a
        // non-null name.
        val activity = order.getVenueActivity(index)
        val venueName = order.venueName ?: ""
        val message = type.message(activity, index, venueName)

        alertIntent.putExtra("message", message)
        // The alert time is sent as epoch milliseconds, which keeps the zone-aware value as a
        // plain long extra.
        alertIntent.putExtra("time", alertTime.toInstant().toEpochMilli())
        alertIntent.putExtra("type", "food")

        // Setting the package limits delivery of the broadcast to receivers inside this app.
        alertIntent.setPackage(context.applicationContext.packageName)

        return alertIntent
    }

    fun notificationId(): Int {
        // The parts are joined with "_", so type "ready" and order "42" hash
        // "foodOrder-_ready_42". A null id leaves an empty last part, and equal inputs always give
        // equal ids.
        return listOf("foodOrder-", type.rawValue, order.id ?: "").joinToString("_").hashCode()
    }
}
