package com.zalderex.app.model.api.requestresponse

import com.zalderex.app.model.api.EmptyInput

/**
 * Sends no fields: the session names the cart, order or account.
 */
class OrderDetailsRequest : EmptyInput()
