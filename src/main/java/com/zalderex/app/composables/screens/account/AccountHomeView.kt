/*
 * Shows the account tab as a scrollable column: the account header comes first, then one
 * filterable content module for each entry in info.index.account, all inside a pull-to-refresh
 * box. Pulling down calls refresh. Refresh reloads the user's account unless the last reload ran
 * within the configured throttle, and it records when the reload happened. The refreshing flag
 * drives the indicator. Both flag and timestamp are remembered state, so the throttle lasts only
 * while this view stays composed.
 */
package com.zalderex.app.composables.screens.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import com.dollywood.parkguide.R
import com.zalderex.app.composables.views.account.AccountHeaderView
import com.zalderex.app.composables.views.shared.FilterableContentModule
import com.zalderex.app.config.Config
import com.zalderex.app.extensions.getAbsoluteSecondsToNow
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import com.zalderex.app.service.localInfo
import com.zalderex.app.service.localUser
import java.time.ZonedDateTime
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AccountHomeView() {
    val info = localInfo.current
    val scrollState = rememberScrollState()
    val user = localUser.current
    val refreshScope = rememberCoroutineScope()
    var refreshing by remember { mutableStateOf(false) }
    var lastReload by remember { mutableStateOf<ZonedDateTime?>(null) }
    // Runs on the composition's scope, so leaving the screen cancels a refresh that is still
    // running.
    fun refresh() = refreshScope.launch {
        refreshing = true
        (lastReload?.getAbsoluteSecondsToNow() ?: Long.MAX_VALUE).takeIf{ it <= Config.Commerce.ticketForceReloadThrottling.value }?.let {
            // reloaded recently enough; skip
        } ?: run {
            // Reached only when takeIf gives null, because let returns a non-null Unit. With no
            // earlier reload, the age is Long.MAX_VALUE, so the first pull reloads. With a
            // throttle of 60 and a reload 30 seconds ago, 30 <= 60 and the pull is skipped. At 90
            // seconds it reloads.
            user.refreshAccount()
            lastReload = ZonedDateTime.now()
        }
        refreshing = false
    }
    val pullRefreshState = rememberPullRefreshState(refreshing, ::refresh)
    Box(Modifier.pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AccountHeaderView()
            // If index or account is null, only the header is shown.
            info.index?.account?.forEach {
                FilterableContentModule(it)
            }
        }
        // Drawn after the column in the Box, so it sits above the content at the top centre.
        PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter), contentColor = colorResource(R.color.accent))
    }
}

@Preview
@Composable fun AccountHomeViewPreview() {
    AccountHomeView()
}
