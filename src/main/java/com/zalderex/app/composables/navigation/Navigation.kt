/*
 * Builds the app's Compose navigation graphs, either as a tabbed graph or as a modal graph that
 * opens on a given route. Both graphs register the same set of destinations through
 * commonDestinations. In the tabbed graph each tab gets its own nested graph, and string-built
 * routes there are prefixed with the tab's route. The modal graph uses an empty prefix and passes
 * a map whose values become the argument defaults of the route-object destinations. That is how a
 * start destination opened by the host receives its values.
 */
package com.zalderex.app.composables.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument

/**
 * Hosts the shared destinations with no prefix, so startingRoute must match one of the patterns
 * registered there exactly. Examples are a ModalRoutes route or a prefixed one such as "/profile",
 * since an empty base still leaves the leading slash.
 */
@Composable
fun ModalNavigationGraph(
    navController: NavHostController,
    startingRoute: String,
    startingRouteArgs: Map<String, Any?>
) {
    NavHost(
        navController = navController,
        startDestination = startingRoute
    ) {
        // startingRouteArgs is not read here; it only feeds the defaultValue entries, so keys
        // missing from the map fall back to "", false or null per argument.
        commonDestinations(args = startingRouteArgs)
    }
}

/**
 * The start destination is the Home tab's nested-graph route, so the host opens that graph's own
 * start destination, the Home root screen.
 */
@Composable
fun NavigationGraph(navController: NavHostController) {
    NavHost(
        navController = navController,
        startDestination = TabItem.Home.route
    ) {
        TabItem.entries.forEach { tab ->
            val rootPath = "${tab.route}/${tab.root}"

            // Navigating to tab.route enters this nested graph and lands on rootPath, its start
            // destination.
            navigation(
                startDestination = rootPath,
                route = tab.route
            ) {
                // The tab's screen
                composable(rootPath) {
                    tab.getScreen()
                }
                // Each tab registers the full destination set under its own prefix, so a route
                // such as "home/profile" resolves inside the Home tab's graph.
                commonDestinations(base = tab.route)
            }
        }
    }
}

/**
 * base prefixes only the string-built routes; ModalRoutes destinations use their route unchanged.
 * args is read only for defaultValue, and no screen receives a parameter here, so values reach
 * screens only through the back stack entry's arguments.
 */
fun NavGraphBuilder.commonDestinations(base: String = "", args: Map<String, Any?> = emptyMap()) {
    // activityId is a required path segment, and deeplink is an optional query. "home/details/42"
    // matches with deeplink null, and "home/details/42?deeplink=x" also matches because deeplink
    // is declared nullable.
    composable(
        route = "${base}/details/{activityId}?deeplink={deeplink}",
        arguments = listOf(
            navArgument("activityId") { type = NavType.StringType },
            navArgument("deeplink") { type = NavType.StringType
                nullable = true }
        )
    ) {
        POIDetailsScreen()
    }

    composable(route = "${base}/ticketsAndPasses") {
        TicketsAndPassesScreen()
    }

    composable(route = "${base}/linkPass") {
        LinkPassScreen()
    }

    // The slash before "?" is part of the pattern, so callers build e.g.
    // "home/viewOnMap/42/?getDirections=true". getDirections is typed BoolType, so its text must
    // parse as a boolean.
    composable(
        route = "${base}/viewOnMap/{activityId}/?getDirections={getDirections}",
        arguments = listOf(
            navArgument("activityId") { type = NavType.StringType },
            navArgument("getDirections") { type = NavType.BoolType }
        )
    ) {
        ViewOnMapScreen()
    }

    // url is declared non-null with no default, while title may be left off and then arrives as
    // null.
    composable(
        route = "${base}/webview?url={url}&title={title}",
        arguments = listOf(
            navArgument("url") { type = NavType.StringType },
            navArgument("title") { type = NavType.StringType; nullable = true }
        )
    ) {
        WebViewScreen()
    }

    // All tickets travel in one string query value; any splitting or decoding is left to the
    // screen.
    composable(
        route = "${base}/ticketGroup?tickets={tickets}",
        arguments = listOf(
            navArgument("tickets") { type = NavType.StringType }
        )
    ) {
        TicketGroupScreen()
    }

    composable(route = "${base}/profile") {
        ProfileAndSettingsScreen()
    }

    // selectedTab has no navArgument entry, so the navigation library treats it as a plain string
    // path argument.
    composable(route = "${base}/myLists/{selectedTab}") {
        MyListsScreen()
    }

    composable(
        route = "${base}/alerts/{selectedTab}",
        arguments = listOf(navArgument("selectedTab") { type = NavType.StringType })
    ) {
        ManageAlertsScreen()
    }

    composable(
        route = "${base}/myList/{listId}",
        arguments = listOf(navArgument("listId") { type = NavType.StringType })
    ) {
        MyListScreen()
    }

    composable(route = "${base}/changePassword") {
        ChangePasswordScreen()
    }

    composable(route = "${base}/forgotPassword") {
        ForgotPasswordScreen()
    }

    // Inside the modal graph, productId defaults to the starting map's value or "" when the key is
    // absent, so a route opened by the host still has a non-null id.
    composable(
        route = ModalRoutes.ProductDetails.route,
        arguments = listOf(
            navArgument("productId") {
                type = NavType.StringType
                defaultValue = args["productId"] ?: ""
            }
        ),
    ) {
        ProductDetailsScreen()
    }

    // Declared nullable, so the default is whatever the map holds, which is null when "productTag"
    // is absent.
    composable(
        route = ModalRoutes.ProductList.route,
        arguments = listOf(
            navArgument("productTag") {
                type = NavType.StringType
                nullable = true
                defaultValue = args["productTag"]
            }
        ),
    ) {
        ProductSelectionScreen()
    }

    composable(
        route = ModalRoutes.ProductOrder.route,
        arguments = listOf(
            navArgument("productId") {
                type = NavType.StringType
                defaultValue = args["productId"] ?: ""
            },
            navArgument("type") {
                type = NavType.StringType
                defaultValue = args["type"] ?: ""
            }
        ),
    ) {
        ProductOrderScreen()
    }

    // For BoolType, a value under "scan" in args has to be a Boolean; without the key, scan
    // defaults to false.
    composable(
        route = ModalRoutes.AddCard.route,
        arguments = listOf(
            navArgument("type") {
                type = NavType.StringType
                defaultValue = args["type"] ?: ""
            },
            navArgument("scan") {
                type = NavType.BoolType
                defaultValue = args["scan"] ?: false
            }
        ),
    ) {
        ProductScanScreen()
    }

    composable(
        route = ModalRoutes.CheckoutSuccess.route,
        arguments = listOf(
            navArgument("orderId") {
                type = NavType.StringType
                defaultValue = args["orderId"] ?: ""
            },
            navArgument("type") {
                type = NavType.StringType
                defaultValue = args["type"] ?: ""
            },
        ),
    ) {
        CheckoutSuccessScreen()
    }

    // orderId stays nullable and defaults to null when absent, while restaurantId and venueId fall
    // back to "".
    composable(
        route = ModalRoutes.FoodWindowSelection.route,
        arguments = listOf(
            navArgument("restaurantId") {
                type = NavType.StringType
                defaultValue = args["restaurantId"] ?: ""
            },
            navArgument("venueId") {
                type = NavType.StringType
                defaultValue = args["venueId"] ?: ""
            },
            navArgument("orderId") {
                type = NavType.StringType
                nullable = true
                defaultValue = args["orderId"]
            },
            navArgument("changeModally") {
                type = NavType.BoolType
                defaultValue = args["changeModally"] ?: false
            }
        ),
    ) {
        PickupWindowScreen()
    }

    // isRootView defaults to false unless the starting map supplies it.
    composable(
        route = ModalRoutes.FoodRestaurantMenu.route,
        arguments = listOf(
            navArgument("restaurantId") {
                type = NavType.StringType
                defaultValue = args["restaurantId"] ?: ""
            },
            navArgument("venueId") {
                type = NavType.StringType
                defaultValue = args["venueId"] ?: ""
            },
            navArgument("isRootView") {
                type = NavType.BoolType
                defaultValue = args["isRootView"] ?: false
            }
        ),
    ) {
        RestaurantMenuScreen()
    }

    composable(
        route = ModalRoutes.FoodRestaurantMenuItem.route,
        arguments = listOf(
            navArgument("restaurantId") {
                type = NavType.StringType
                defaultValue = args["restaurantId"] ?: ""
            },
            navArgument("venueId") {
                type = NavType.StringType
                defaultValue = args["venueId"] ?: ""
            },
            navArgument("item") {
                type = NavType.StringType
                defaultValue = args["item"] ?: ""
            }
        ),
    ) {
        RestaurantMenuItemScreen()
    }

    composable(
        route = ModalRoutes.CartView.route,
        arguments = listOf(
            navArgument("type") {
                type = NavType.StringType
                defaultValue = args["type"] ?: ""
            }
        ),
    ) {
        CartScreen()
    }

    // This route takes no arguments and is prefixed like the other string routes, e.g.
    // "home/foodOrders".
    composable(route = "${base}/foodOrders") {
        FoodOrdersScreen()
    }

    composable(
        route = ModalRoutes.Checkout.route,
        arguments = listOf(
            navArgument("type") {
                type = NavType.StringType
                defaultValue = args["type"] ?: ""
            },
        ),
    ) {
        CheckoutScreen()
    }

    // orderId is a required path segment with no default, so this destination is reached only by a
    // navigate call that fills it in.
    composable(
        route = "${base}/foodOrder/{orderId}",
        arguments = listOf(
            navArgument("orderId") {
                type = NavType.StringType
            },
        ),
    ) {
        FoodOrderDetailsScreen()
    }

    // selectedTab is explicitly typed as a string here, unlike the myLists route.
    composable(
        route = "${base}/entitlements/{selectedTab}",
        arguments = listOf(
            navArgument("selectedTab") { type = NavType.StringType }
        )
    ) {
        EntitlementsScreen()
    }

    // Scavenger Hunt Routes
    composable(
        route = ModalRoutes.ScavengerHuntHome.route,
        arguments = listOf(
            navArgument("code") {
                // Each scavenger hunt screen takes code from the starting map, or "" when absent,
                // so a modal graph started on any of them has a non-null code.
                type = NavType.StringType
                defaultValue = args["code"] ?: ""
            }
        ),
    ) {
        ScavengerHuntHomeScreen()
    }

    composable(
        route = ModalRoutes.ScavengerHuntItemDetails.route,
        arguments = listOf(
            navArgument("code") {
                type = NavType.StringType
                defaultValue = args["code"] ?: ""
            },
            navArgument("id") {
                // id has the same "" fallback as code.
                type = NavType.StringType
                defaultValue = args["id"] ?: ""
            }
        ),
    ) {
        ScavengerHuntItemScreen()
    }

    composable(
        route = ModalRoutes.ScavengerHuntReward.route,
        arguments = listOf(
            navArgument("code") {
                type = NavType.StringType
                defaultValue = args["code"] ?: ""
            },
        ),
    ) {
        ScavengerHuntRewardScreen()
    }

    // BaseRoutes routes are appended to base, unlike ModalRoutes. poiId may be null, while
    // sourceType and itemId have no default and must be present in the route.
    composable(
        route = "${base}/${BaseRoutes.IndoorMap.route}",
        arguments = listOf(
            navArgument("sourceType") { type = NavType.StringType },
            navArgument("itemId") { type = NavType.StringType },
            navArgument("poiId") { type = NavType.StringType; nullable = true }
        ),
    ) {
        IndoorMapScreen()
    }

    // deeplink is declared nullable but defaults to "" when the map lacks it, so it is null only
    // when a caller passes null explicitly.
    composable(
        route = "${base}/${BaseRoutes.MediaItemDetails.route}",
        arguments =
            listOf(
                navArgument("mediaId") {
                    type = NavType.StringType
                    defaultValue = args["mediaId"] ?: ""
                },
                navArgument("isRootView") {
                    type = NavType.BoolType
                    defaultValue = args["isRootView"] ?: false
                },
                navArgument("deeplink") {
                    type = NavType.StringType
                    defaultValue = args["deeplink"] ?: ""
                    nullable = true
                },
            ),
    ) {
        MediaItemDetailsScreen()
    }
    // Same code fallback as the other scavenger hunt destinations.
    composable(
        route = ModalRoutes.ScavengerHuntOnboarding.route,
        arguments = listOf(
            navArgument("code") {
                type = NavType.StringType
                defaultValue = args["code"] ?: ""
            },
        ),
    ) {
        ScavengerHuntOnboardingScreen()
    }

    // Delete Account Flow
    composable(route = "${base}/${BaseRoutes.DeleteAccountReasons.route}") {
         DeleteAccountReasonsScreen()
     }
    // reasonId falls back to "" when the map lacks it.
    composable(route = "${base}/${BaseRoutes.DeleteAccountReason.route}",
        arguments = listOf(
            navArgument("reasonId") {
                type = NavType.StringType
                defaultValue = args["reasonId"] ?: ""
            }
        ),) {
        DeleteAccountReasonScreen()
     }
    // Both arguments are nullable and default to the map's values, so either can be null when no
    // value is supplied.
    composable(route = "${base}/${BaseRoutes.DeleteAccountConfirmation.route}",
        arguments = listOf(
            navArgument("reasonId") {
                type = NavType.StringType
                nullable = true
                defaultValue = args["reasonId"]
            },
            navArgument("other") {
                type = NavType.StringType
                nullable = true
                defaultValue = args["other"]
            }
        ),) {
        DeleteAccountConfirmationScreen()
     }
    composable(route = "${base}/${BaseRoutes.DeleteAccountOther.route}") {
         DeleteAccountOtherScreen()
     }

    // Registered under the current prefix with no arguments.
    composable(route = "${base}/tempInbox") {
        TempInboxScreen()
    }
}
