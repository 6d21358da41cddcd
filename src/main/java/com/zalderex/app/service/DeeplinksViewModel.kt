/*
 * A Hilt view model that exposes the injected SessionStateHolder, which DeeplinksProcessingView
 * reads and clears as its pending deeplink.
 */
package com.zalderex.app.service

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class DeeplinksViewModel @Inject constructor(info: Info, deeplinks: SessionStateHolder) : ViewModel() {
    val deeplinks = deeplinks
}
