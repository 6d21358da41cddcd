package com.zalderex.app.model.api

import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * The input of endpoints that send no body fields. The annotation lets Jackson write it (and the
 * field-less requests that extend it) as {}.
 */
@JsonSerialize
open class EmptyInput
