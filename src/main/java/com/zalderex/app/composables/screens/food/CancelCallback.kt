/*
 * Defines a private, file-local callback that accepts a no-output API result and ignores it.
 */
package com.zalderex.app.composables.screens.food

import com.zalderex.app.model.api.NoOutput
import com.zalderex.app.service.APIError
import com.zalderex.app.service.ApiResult

private object CancelCallback: (ApiResult<NoOutput, APIError>) -> Unit {
	override fun invoke(result: ApiResult<NoOutput, APIError>) {
	}
	
}
