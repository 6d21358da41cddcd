/*
 * The pass number and PIN sent to link a pass.
 */
package com.zalderex.app.model.api.requestresponse

data class LinkPassRequest(
    var passNumber: String,
    var passPin: String
)
