package com.zalderex.app.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.zalderex.app.composables.navigation.MainView
import com.zalderex.app.service.Contexts
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts one modal flow (products, cart, checkout, food ordering, scavenger hunt, add card): MainView
 * opened at the route of the intent, with its arguments, in the modal graph without the tab bar.
 */
@AndroidEntryPoint(PositionAwareActivity::class)
class ModalActivity : Hilt_ModalActivity() {

    companion object {
        /**
         * Booleans travel as Booleans, for the BoolType arguments; any other value (an
         * APISessionType, for example) as its string form. Null values are left out, so the
         * argument keeps its default.
         */
        fun newIntent(context: Context, route: String, args: Map<String, Any?> = emptyMap()): Intent {
            val bundle = Bundle()
            args.forEach { (key, value) ->
                when (value) {
                    null -> {}
                    is Boolean -> bundle.putBoolean(key, value)
                    else -> bundle.putString(key, value.toString())
                }
            }
            return Intent(context, ModalActivity::class.java)
                .putExtra("route", route)
                .putExtra("args", bundle)
        }

        fun launch(context: Context, route: String, args: Map<String, Any?> = emptyMap()) {
            context.startActivity(newIntent(context, route, args))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val route = intent.getStringExtra("route") ?: run { finish(); return }
        val bundle = intent.getBundleExtra("args") ?: Bundle()
        @Suppress("DEPRECATION")
        val args: Map<String, Any> = bundle.keySet().mapNotNull { key -> bundle.get(key)?.let { key to it } }.toMap()
        setContent {
            Contexts {
                MainView(startingModalRoute = route, startingModalRouteArgs = args)
            }
        }
    }
}
