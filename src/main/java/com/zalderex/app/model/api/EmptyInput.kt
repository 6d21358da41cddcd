package com.zalderex.app.model.api

/**
 * The input of endpoints that send no body fields.
 */
open class EmptyInput
