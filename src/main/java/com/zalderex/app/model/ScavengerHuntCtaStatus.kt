package com.zalderex.app.model

/**
 * Where the player stands in a hunt, which decides the call to action shown for it.
 */
enum class ScavengerHuntCtaStatus {
    OptedOut,
    NoLocationPermission,
    NotStartedInsideGeo,
    NotStartedOutsideGeo,
    InProgressInsideGeo,
    InProgressOutsideGeo,
    CompletedInsideGeo,
    CompletedOutsideGeo;

    /**
     * A hunt the player opted out of no longer shows on the home module.
     */
    val showOnModule: Boolean
        get() = this != OptedOut

    val analyticsName: String
        get() = name.replaceFirstChar { it.lowercase() }

    /**
     * The hunt's text for this state; none when opted out.
     */
    fun content(sh: ScavengerHunt): ContentObject? = when (this) {
        OptedOut -> null
        NoLocationPermission -> sh.permissionsContent
        NotStartedInsideGeo -> sh.beckonStartContent
        NotStartedOutsideGeo -> sh.beckonPlanContent
        InProgressInsideGeo -> sh.beckonFindContent
        InProgressOutsideGeo -> sh.closenessContent
        CompletedInsideGeo -> sh.claimContent
        CompletedOutsideGeo -> sh.beforeYouGoContent
    }?.firstOrNull()
}
