/*
 * Maps a single stored code string to one Font Awesome icon, or to null when the code has no
 * entry.
 */
package com.zalderex.app.forks.fontawesome

data class FontAwesomeMigrationMapping(
    val code: String
) {

    /**
     * Matching is exact, case-sensitive string equality. For example, "dining" yields the utensils
     * icon, while "Dining" or any unlisted code falls to else and returns null, so callers must
     * handle a missing icon.
     */
    fun toIcon(): com.mikepenz.iconics.typeface.IIcon? {
        // Each branch names the lettered typeface object that holds its glyph, so icons come from
        // several different objects.
        return when (code) {
            "guestservice" -> FontAwesomeRegularU.Icon.user
            "dining" -> FontAwesomeRegularU.Icon.utensils
            "flower" -> FontAwesomeRegularS.Icon.seedling
            "vaping" -> FontAwesomeRegularS.Icon.smog
            "parking" -> FontAwesomeRegularC.Icon.car
            "christmas" -> FontAwesomeRegularC.Icon.candyCane
            "firstaid" -> FontAwesomeRegularS.Icon.suitcaseMedical
            "restroom" -> FontAwesomeRegularR.Icon.restroom
            "pumpkin" -> FontAwesomeRegularG.Icon.ghost
            "accessibility" -> FontAwesomeRegularU.Icon.universalAccess
            "aed" -> FontAwesomeRegularH.Icon.heartPulse
            "ride" -> FontAwesomeRegularR.Icon.rollerCoaster
            "shop" -> FontAwesomeRegularS.Icon.shop
            "show" -> FontAwesomeRegularM.Icon.music
            "craft" -> FontAwesomeRegularH.Icon.hammer
            "photo" -> FontAwesomeRegularC.Icon.camera
            "smoke" -> FontAwesomeRegularS.Icon.smoking
            "venue" -> FontAwesomeRegularB.Icon.buildingColumns
            else -> null
        }
    }

}
