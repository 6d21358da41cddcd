/*
 * Route patterns for destinations shown modally: product, checkout, food ordering, cart and
 * scavenger hunt screens. They use the same {name} placeholder form as BaseRoutes.
 */
package com.zalderex.app.composables.navigation

enum class ModalRoutes(val route: String) {
    ProductList("product/tag/{productTag}"),
    ProductDetails("product/id/{productId}"),
    ProductOrder("product/order?productId={productId}&type={type}"),
    Checkout("checkout/{type}"),
    AddCard("addCard/{type}/{scan}"),
    CheckoutSuccess("checkoutSuccess?orderId={orderId}&type={type}"),
    FoodWindowSelection("food/window/{restaurantId}/{venueId}?order={orderId}&changeModally={changeModally}"),
    FoodRestaurantMenu("food/menu/{restaurantId}/{venueId}?isRootView={isRootView}"),
    /**
     * Shares its path with FoodRestaurantMenu and differs from it only in the item query argument.
     */
    FoodRestaurantMenuItem("food/menu/{restaurantId}/{venueId}?item={item}"),
    CartView("cart/{type}"),
    ScavengerHuntHome("scavengerHunt/{code}"),
    ScavengerHuntItemDetails("scavengerHunt/{code}/{id}"),
    ScavengerHuntReward("scavengerHunt/{code}/reward"),
    ScavengerHuntOnboarding("scavengerHuntOnboarding/{code}")
}
