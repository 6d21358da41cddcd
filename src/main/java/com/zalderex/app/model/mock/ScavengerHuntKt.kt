/*
 * Builds one fixed ScavengerHunt with six items plus intro, status-header, promotional and prompt
 * content, each held as a list of ContentObject. Header-style entries come from
 * ContentObject.forHeader, while the intro and the plain prompt texts (permissions, the three
 * beckon variants, claim, before-you-go and closeness) use the ContentObject constructor directly
 * with only a title and body. The function takes no input and reads no state, so every call
 * returns a new object tree with the same values, and changing one result leaves later calls
 * untouched.
 */
package com.zalderex.app.model.mock

import com.zalderex.app.model.Action
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.ScavengerHunt
import com.zalderex.app.model.ScavengerHuntItem

/**
 * propertyCode and programId are both "dpe", which is none of the three codes in Property.mock, so
 * matching this hunt by code against that list finds no entry. The single intro entry's body holds
 * a literal blank line and an HTML bold tag inside the string, and its video list carries exactly
 * one Action of type Video, so anything reading the intro video sees a one-element list rather
 * than null.
 */
fun ScavengerHunt.Companion.mock(): ScavengerHunt {
    // Each of the four headerTextStatus lists holds one entry: OpenContent passes body as null
    // explicitly, and the Found and NotFound bodies keep the literal {found} and {total} tokens,
    // which nothing here fills in. Item ids run "123" to "678" in steps of 111, with tcodes
    // butterfly1 to butterfly6; each item has one magnifying-glass clue, and only "567" lists an
    // experiences id. Both promotional entries share id "bla" and point their Browser action at
    // the same URL as their image. maxAltitude and minAltitude are both 60*60, which is 3600.
    return ScavengerHunt(
        id = "test",
        propertyCode = "dpe",
        programId = "dpe",
        title = "Find the butterflies",
        introContent = listOf(
            ContentObject(
                title = "Find. Scan. Win.",
                body = "Elevate your experience by searching for butterfly QR codes hidden throughout the area.\n\nFlutter about, find, and scan all six to win a <b>special prize!</b>",
                cta = "Let's go!",
                imageUrl = "https://s3-alpha-sig.figma.com/img/4726/cd5a/9b29f28c02fadd13f1a844a562c0f51b?Expires=1715558400&Key-Pair-Id=YOUR_KEY_PAIR_ID&Signature=YOUR_SIGNATURE",
                video = listOf(
                    Action(
                        type = Action.ActionType.Video,
                        url = "https://devstreaming-cdn.apple.com/videos/streaming/examples/bipbop_adv_example_hevc/master.m3u8",
                    )
                ),
            )
        ),
        headerTextStatusNoContent = listOf(
            ContentObject.forHeader(
                title = "Find All Six Butterflies",
                body = "Tap a butterfly to get a clue",
                cta = "Stop Collecting"
            )
        ),
        headerTextStatusOpenContent = listOf(
            ContentObject.forHeader(
                title = "You found all the Butterflies",
                body = null,
                cta = "See my prize!"
            )
        ),
        headerTextStatusFound = listOf(
            ContentObject.forHeader(
                title = "Butterfly Collected",
                body = "{found}/{total} Discovered",
                cta = "View Content"
            )
        ),
        headerTextStatusNotFound = listOf(
            ContentObject.forHeader(
                title = "Not yet, but keep looking",
                body = "{found}/{total} Discovered",
                cta = "View Collection",
            )
        ),
        items = listOf(
            ScavengerHuntItem(
                id = "123",
                title = "Hollywood",
                contentDiscovery = listOf(
                    ContentObject.forHeader(
                        title =  "Here's your clue",
                        body =  "Clue number 1. Lorem ipsum dolor sit amet hasdhlsa hsd?",
                        iconId = "magnifying-glass",
                    )
                ),
                tcode = "butterfly1"
            ),
            ScavengerHuntItem(
                id = "234",
                title = "Family",
                contentDiscovery = listOf(
                    ContentObject.forHeader(
                        title =  "Here's your clue",
                        body =  "Clue number 2. Lorem ipsum dolor sit amet hasdhlsa hsd?",
                        iconId = "magnifying-glass",
                    )
                ),
                tcode = "butterfly2"
            ),
            ScavengerHuntItem(
                id = "345",
                title = "Wardrobe",
                contentDiscovery = listOf(
                    ContentObject.forHeader(
                        title =  "Here's your clue",
                        body =  "Clue number 3. Lorem ipsum dolor sit amet hasdhlsa hsd?",
                        iconId = "magnifying-glass",
                    )
                ),
                tcode = "butterfly3"
            ),
            ScavengerHuntItem(
                id = "456",
                title = "Love",
                contentDiscovery = listOf(
                    ContentObject.forHeader(
                        title =  "Here's your clue",
                        body =  "Clue number 4. Lorem ipsum dolor sit amet hasdhlsa hsd?",
                        iconId = "magnifying-glass",
                    )
                ),
                tcode = "butterfly4"
            ),
            ScavengerHuntItem(
                id = "567",
                title = "Music",
                contentDiscovery = listOf(
                    ContentObject.forHeader(
                        title =  "Here's your clue",
                        body =  "Clue number 5. Lorem ipsum dolor sit amet hasdhlsa hsd?",
                        iconId = "magnifying-glass",
                    )
                ),
                experiences = listOf("d28c3fc0-4400-4736-a68c-898e7d9a18f8"),
                tcode = "butterfly5"
            ),
            ScavengerHuntItem(
                id = "678",
                title = "Faith",
                contentDiscovery = listOf(
                    ContentObject.forHeader(
                        title =  "Here's your clue",
                        body =  "Clue number 6. Lorem ipsum dolor sit amet hasdhlsa hsd?",
                        iconId = "magnifying-glass",
                    )
                ),
                tcode = "butterfly6"
            ),
        ),
        promotionalContent = listOf(
            ContentObject.forHeader(
                id = "bla",
                title = "Celebrate with this special Sunridge Wallpaper!",
                body = "Visit your \"account\" page to view at any time",
                iconId = "circle-arrow-down",
                cta = "Download now",
                imageUrl = "https://pbs.twimg.com/media/E_5eWLsVcAAw-cv?format=jpg&name=medium",
                action = Action(
                    type = Action.ActionType.Browser,
                    url = "https://pbs.twimg.com/media/E_5eWLsVcAAw-cv?format=jpg&name=medium"
                )
            ),
            ContentObject.forHeader(
                id = "bla",
                title = "Celebrate with this special Sunridge Wallpaper!",
                body = "Visit your \"account\" page to view at any time",
                iconId = "circle-arrow-down",
                cta = "Download now",
                imageUrl = "https://media.example/uploads/wallpaper-background.png",
                action = Action(
                    type = Action.ActionType.Browser,
                    url = "https://media.example/uploads/wallpaper-background.png"
                )
            )
        ),
        permissionsContent = listOf(
            ContentObject(
                title = "Oops! We need your permission.",
                body = "Enable location access on your device for a fuller Sunridge experience.",
            )
        ),
        beckonStartContent = listOf(
            ContentObject(
                title = "The butterflies beckon!",
                body = "Start the search, scan QR codes, and grow your collection.",
            )
        ),
        beckonPlanContent = listOf(
            ContentObject(
                title = "The butterflies beckon!",
                body = "The search starts by planning your next Sunridge trip.",
            )
        ),
        beckonFindContent = listOf(
            ContentObject(
                title = "The butterflies beckon!",
                body = "Find and scan our QR codes to grow your collection.",
            )
        ),
        claimContent = listOf(
            ContentObject(
                title = "Claim your prize!",
                body = "Download your exclusive Sunridge wallpaper now.",
            )
        ),
        beforeYouGoContent = listOf(
            ContentObject(
                title = "Before you go!",
                body = "Claim your exclusive Sunridge wallpaper today!",
            )
        ),
        closenessContent = listOf(
            ContentObject(
                title = "You’re so close!",
                body = "Plan your next Sunridge visit to find the butterflies and win!",
            )
        ),
        maxAltitude = 60*60,
        minAltitude = 60*60
    )
}
