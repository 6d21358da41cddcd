/*
 * Holds product-selection state for Compose: a product list fetched through CommerceManager for
 * the ids derived from the saved "productTag" argument, plus loading and error flags.
 * reloadProducts is a suspend function the caller must run from a coroutine, and it keeps any
 * earlier list visible while refreshing.
 */
package com.zalderex.app.composables.screens.commerce

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zalderex.app.extensions.getAsSingleListItem
import com.zalderex.app.extensions.nowInPark
import com.zalderex.app.service.ApiResult
import com.zalderex.app.service.CommerceManager
import com.zalderex.app.service.Info
import com.zalderex.app.model.api.Product
import com.zalderex.app.service.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProductSelectionViewModel @Inject constructor(
	info: Info,
	user: UserManager,
	val commerceManager: CommerceManager,
	savedStateHandle: SavedStateHandle
) : ViewModel() {

	val products: MutableState<List<Product>?> = mutableStateOf(null)
	val loading = mutableStateOf(false)
	val hasError = mutableStateOf(false)

	var parkTime by mutableStateOf(nowInPark())
	val productTag: String = savedStateHandle.get<String>("productTag") ?: ""

	suspend fun reloadProducts() {
		hasError.value = false
		// The spinner shows only on the first load; with products already present, a refresh runs
		// without it.
		loading.value = products.value == null

		val ids = productTag.getAsSingleListItem() ?: listOf()
		val fetchProductsResponse = commerceManager.fetchProductsByIds(ids)
		loading.value = false

		// A failure flags an error only when nothing has loaded yet, so an earlier list stays on
		// screen.
		when (fetchProductsResponse) {
			is ApiResult.ApiFailure -> hasError.value = products.value == null
			is ApiResult.ApiSuccess -> products.value = fetchProductsResponse.value
		}
	}
}
