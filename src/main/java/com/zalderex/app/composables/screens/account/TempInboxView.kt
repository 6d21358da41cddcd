/*
 * Renders the inbox screen only in its empty state. It sets the navigation title to the inbox
 * string and shows a bold empty-state heading above a body line, both centred horizontally. The
 * column scrolls and is padded by the module padding on both sides and by 24dp at the bottom.
 */
package com.zalderex.app.composables.screens.account

import app.util.compat.CompatUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.service.localInfo as LocalInfo
import com.dollywood.parkguide.R

@Composable
fun TempInboxView() {
    val info = LocalInfo.current
    val state = remember { mutableStateOf<Any?>(null) }
    val nav = LocalNav.current

    // Runs on every recomposition, so the inbox title is set again each time this screen redraws.
    nav.setTitle(stringResource(R.string.inbox_title))

    Column(Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(horizontal = dimensionResource( R.dimen.modulePadding))
        .padding(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.weight(1f))
        // The 12dp bottom padding separates the heading from the body text below it.
        Text(stringResource(R.string.inbox_empty_title), Modifier.padding(bottom = 12.dp), style = CompatUtils.loraBoldStyle19(MaterialTheme.typography))
        Text(stringResource(R.string.inbox_empty_text), style = CompatUtils.tertiaryStyle15(MaterialTheme.typography))
        Spacer(Modifier.weight(1f))
    }
}
