/*
 * Gives implementers one mutable, nullable slot for an API error.
 */
package com.zalderex.app.composables.views.components

import com.zalderex.app.service.APIError

interface ApiErrorHolder {
    var error: APIError?
}
