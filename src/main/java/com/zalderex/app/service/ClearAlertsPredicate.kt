/*
 * Defines a private predicate that accepts every food order alert.
 */
package com.zalderex.app.service

private object ClearAlertsPredicate : (FoodOrderAlert) -> Boolean {
    override fun invoke(alert: FoodOrderAlert): Boolean {
        return true
    }
}
