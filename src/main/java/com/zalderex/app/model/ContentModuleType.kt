package com.zalderex.app.model

/**
 * The kinds of home and account content modules. Names match the JSON case-insensitively.
 */
enum class ContentModuleType {
    LoginCreateAccount,
    ExploreDestination,
    TicketsAndPasses,
    Carousel,
    LinkList,
    GettingHere,
    SocialNetworks,
    PoiListCarousel,
    Callout,
    Contact,
    ParkLists,
    MyLists,
    Feedback,
    FoodOrders,
    Entitlements,
    ScavengerHuntProgress,
}
