/*
 * Route patterns for base navigation destinations. Each {name} segment is filled with an argument
 * value, and the parts after ? carry query-style arguments.
 */
package com.zalderex.app.composables.navigation

enum class BaseRoutes (val route: String){
    IndoorMap("indoorMap/{sourceType}/{itemId}/{poiId}"),
    MediaItemDetails("mediaItemDetails/{mediaId}?isRootView={isRootView}&deeplink={deeplink}"),
    DeleteAccountReasons("deleteAccountReasons"),
    DeleteAccountReason("deleteAccountReason/{reasonId}"),
    DeleteAccountConfirmation("deleteAccountConfirmation?reasonId={reasonId}&other={other}"),
    DeleteAccountOther("deleteAccountOther")
}
