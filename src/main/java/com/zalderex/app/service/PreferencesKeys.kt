/*
 * Gives each stored setting its key string; lookups such as the hunt status store use the value,
 * not the enum name.
 */
package com.zalderex.app.service

enum class PreferencesKeys(val value: String) {
    ShowedOnboarding("showedOnboarding"),
    InstallTimestamp("installTimestamp"),
    MyLists("myLists2"),
    MyListsDefault("myListsDefault"),
    LegacyLists("myLists"),
    FeedbackModulePreference("feedbackModule1234"),
    ScavengerHuntStatus("scavengerHuntStatus"),
    ;
}
