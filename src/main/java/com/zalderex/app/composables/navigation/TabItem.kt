/*
 * The four bottom tabs. Each maps to a route, a title string, an icon drawable, an analytics name
 * and the composable screen it shows. Every property is a when over all constants, so adding a tab
 * requires a new branch in each one.
 */
package com.zalderex.app.composables.navigation

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import com.dollywood.parkguide.R
import com.zalderex.app.composables.screens.account.AccountHomeView
import com.zalderex.app.composables.screens.explore.ExploreScreen
import com.zalderex.app.composables.screens.home.HomeView
import com.zalderex.app.composables.screens.schedule.ScheduleView
import com.zalderex.app.config.Config

enum class TabItem {
    Home,
    Explore,
    Schedule,
    Account;

    val route: String
        get() {
            return when (this) {
                Home -> "home"
                Explore -> "explore"
                Schedule -> "schedule"
                Account -> "account"
            }
        }

    /**
     * Returns the same value for every tab.
     */
    val root : String
    get() {
        return "root"
    }

    val title: Int
        get() {
            return when (this) {
                Home -> R.string.menu_home
                Explore -> R.string.menu_explore
                Schedule -> R.string.menu_schedule
                // Config is read on each access, so the Account title follows the value of
                // Config.Commerce.usesAccount at the moment the title is asked for.
                Account -> if (Config.Commerce.usesAccount) {
                    R.string.menu_account
                } else {
                    R.string.menu_account_without_accounts
                }
            }
        }

    /**
     * Fixed strings, unlike title, which is a string resource that can vary with locale.
     */
    val nameForAnalytics: String
        get() {
            return when (this) {
                Home -> "Home"
                Explore -> "Explore"
                Schedule -> "Schedule"
                Account -> "Account"
            }
        }

    val icon: Int
        get() {
            return when (this) {
                Home -> R.drawable.tab_home
                Explore -> R.drawable.tab_explore
                Schedule -> R.drawable.tab_schedule
                Account -> R.drawable.tab_account
            }
        }

    /**
     * Emits the tab's screen into the current composition. The lint suppression covers a
     * Unit-returning composable whose name starts with a lowercase letter.
     */
    @SuppressLint("ComposableNaming")
    @Composable
    fun getScreen() {
        when (this) {
            Home -> {
                HomeView()
            }

            Explore -> ExploreScreen()
            Schedule -> ScheduleView()
            Account -> {
                AccountHomeView()
            }
        }
    }
}
