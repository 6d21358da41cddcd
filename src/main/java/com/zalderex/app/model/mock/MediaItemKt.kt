/*
 * Builds fixed, hard-coded MediaItem data through extension functions on MediaItem.Companion:
 * mock() assembles four items and fills their nested fields by calling the other builders here.
 * mockRelatedMedia, mockIndoorMap, mockGeofenceFilter and mockPhotos each create a new list on
 * every call, so the items in one mock() result hold separate list instances rather than shared
 * ones. The related-media list refers back to the four items by their id strings, so those ids and
 * the ids in mock() have to be changed together. Nothing here keeps state between calls; the only
 * values that differ from one call to the next are the random photo ids.
 */
package com.zalderex.app.model.mock

import com.zalderex.app.model.Action
import com.zalderex.app.model.ContentFilter
import com.zalderex.app.model.ContentFilterGeofenced
import com.zalderex.app.model.ContentMediaList
import com.zalderex.app.model.ContentObject
import com.zalderex.app.model.Geofence
import com.zalderex.app.model.MediaItem
import com.zalderex.app.model.MediaItemType

import java.util.UUID

/**
 * Returns the items in this order: a Collection, an Audio, a Slideshow and a Video item. Only the
 * first sets disableWatchAgain to true, and it passes no content, indoorMap or listId; the other
 * three share the same listId string, and the Video item also names that string in lists. The
 * Audio and Video items are the ones with error = true, and each pairs it with
 * mockGeofenceFilter() restrictions and an errorDescription; only the Video one adds errorTitle.
 * Durations are passed as text such as "1:00" and "4:30", not as numbers.
 */
fun MediaItem.Companion.mock(): List<MediaItem> {
    // Each playable item wraps its media in one ContentObject with an empty id whose content holds
    // a single Action; the Action type (Audio or Video) matches the item type, so changing one
    // without the other gives an item whose type and action disagree. The Slideshow item gets its
    // photos from two mockPhotos() calls joined with +, giving 5 + 5 = 10 entries.
    return listOf(
        MediaItem(
            id = "roots-and-dreams",
            imageUrl = "https://s3-alpha-sig.figma.com/img/c2c8/6a28/872d667b09d8ab48c6f1e50f778c7768?Expires=1715558400&Key-Pair-Id=APKAQ4GOSFWCVNEHN3O4&Signature=obOorcy0dZrERm9PaGz51DsajsOpQoI1lmYG1iBwpMjHC~3N~hVTQNh7RRbTRxygeixHAflTGKi5FsU69MQ9sjryJKkMJ9Quqr2Xhsw-95Mz6V4tAjUgno~LMC3tP9~-uG0TC2-Y71ovJF8mj763elzwH06Azi0BJm8oH~m2kAK1IseCT3MSsoUeI5RHss76KBzsX5l1zV8mrXByhGCbrYzYuA3eQDbf7cSXeF-CZgalMZtdHnjId6aep-mJEa7ssYvysLwkWJ~5EY2GaJLvd4WgiTaCB7Wku6nTbfm8fRf0tUSi0k0pzKb8A3liLAY9ASQr0J~IwhjDVdzbhAV0JA__",
            imageLabel = "dpe",
            squareImageUrl = "https://s3-alpha-sig.figma.com/img/ef8d/6b3f/a3971545fef47d1d44fdaee679d9d219?Expires=1715558400&Key-Pair-Id=APKAQ4GOSFWCVNEHN3O4&Signature=U6yBCrfo~A-rp2PVJayVx1eOUVM~QIjmZmsn4YYhLHfiPqOD2Mx-WnL5SrUk7rYLN~DhpvzNDoEDrxsz3Ds67exevbM8F-rPb9D5XX3HMp0kyqUXnbfL2SlrOCEtBNSyIDclcPu~u~PRpaLcKQmhWZWCFLrWg8dsLXSGHQ3Gu8JuKwEWTd84Np2DzK1pNorRXINM9z6spBhTizRHdGF2sYfiVEHw26cGRNRUEkzwPW5jJ1OCPznzIKHTck23oEhwfabljppDO~QgXJ-4DMR3TnV4m9~jaXf~5EdEui4MFA9hCCwJC4FZGU9mi3--lVN0CDPu6MIg~2qVJYdTOpdgTA__",
            header = "Roots and Dreams",
            description = "Learn about the first time Rosie heard herself on the radio",
            type = MediaItemType.Collection,
            disableWatchAgain = true,
            error = false,
            relatedMedia = mockRelatedMedia(),
            lists = null
        ),

        MediaItem(
            id = "road-to-nashville",
            imageUrl = "https://s3-alpha-sig.figma.com/img/7aab/a04e/95f23d610f3728e8d69e1723af21a7a7?Expires=1715558400&Key-Pair-Id=APKAQ4GOSFWCVNEHN3O4&Signature=hWT7vKZNPs7UNIvCcJPrCMJqn-sxGv2REPJmlnRsGTeglLU~Ceda0pqbF6OM1OdxSzaoNXG4mc7metIovZqnUFwkbF5~3dJZdXPqY6EREr0EnGSvJ0WW7kiLZYYw5F24iazHZEayLS3ji37S4GlAqBiKn2NgDSccsLT4xpVP-23MBCMADfJvMLNKThlVxJyKJDsoFyJ~Wlf03Irb4rkX1UxsdH214Y3hNRFVZgAR2ruX-rBUfvBjQjNh0tAnfTfOz5A92HN~6Mi0EdxYMFDPcGi9n-QLqO1d7HIewZ3GZQcroFWhi4JCWRTY8KSWv-eCFf-XtBisnKbcsOPHnh9l9w__",
            imageLabel = "dpe",
            squareImageUrl = "https://s3-alpha-sig.figma.com/img/ef8d/6b3f/a3971545fef47d1d44fdaee679d9d219?Expires=1715558400&Key-Pair-Id=APKAQ4GOSFWCVNEHN3O4&Signature=U6yBCrfo~A-rp2PVJayVx1eOUVM~QIjmZmsn4YYhLHfiPqOD2Mx-WnL5SrUk7rYLN~DhpvzNDoEDrxsz3Ds67exevbM8F-rPb9D5XX3HMp0kyqUXnbfL2SlrOCEtBNSyIDclcPu~u~PRpaLcKQmhWZWCFLrWg8dsLXSGHQ3Gu8JuKwEWTd84Np2DzK1pNorRXINM9z6spBhTizRHdGF2sYfiVEHw26cGRNRUEkzwPW5jJ1OCPznzIKHTck23oEhwfabljppDO~QgXJ-4DMR3TnV4m9~jaXf~5EdEui4MFA9hCCwJC4FZGU9mi3--lVN0CDPu6MIg~2qVJYdTOpdgTA__",
            header = "Road to Nashville",
            description = "What do Pokeberries have  to do with Rosie",
            type = MediaItemType.Audio,
            content = listOf(
                ContentObject(
                    id = "",
                    header = "Interview with Rosie",
                    content = listOf(
                        Action(
                            type = Action.ActionType.Audio,
                            url = "https://www2.cs.uic.edu/~i101/SoundFiles/CantinaBand60.wav"
                        )
                    )
                )
            ),
            indoorMap = mockIndoorMap(),
            listId = "b79233dc-04bd-4fc4-bec2-b45d5fe46af5",
            disableWatchAgain = false,
            tags = listOf(
                "Radio",
                "Interview"
            ),
            restrictions = mockGeofenceFilter(),
            duration = "1:00",
            error = true,
            errorDescription = "This content is only available while at Harbor Pines Park",
            relatedMedia = mockRelatedMedia(),
            lists = null
        ),

        MediaItem(
            id = "gift-car-with-porter",
            imageUrl = "https://s3-alpha-sig.figma.com/img/02b1/978a/1a7c1cf5ea95bfd87800a9c17413efa6?Expires=1715558400&Key-Pair-Id=APKAQ4GOSFWCVNEHN3O4&Signature=EmCEY-NV7ZbYmuD912Y5N-~IyNhhkySO4V7LW7Lf2jzfMXWWHx~LdZPlvIMGbmaEFtJCRBhlQ5BGZLf0a2~kNAUP2c67Vu1WBV1DhRTf~XtdpoP2UD85Wduxayq6DrddKHwjw9u3xsQcIJuyLbOGdlmx~kCdPT4gk8emM9opui~ODjDFAL3QBqkSMWBpazZgei28IHKe4BYsXwhJr9brZKXAvWliKdeeZOmi6gNVm1GOigmbBJBhehS4IiKqWC6uM90aeiky4ZAPI9rTEuQg~tIBHTnvHs-xRMmC2PZXQvKaM1n7NnjqHI4D4t7R5iozQFMd-qEVlkEbs8VfUNgNUQ__",
            imageLabel = "dpe",
            squareImageUrl = "https://s3-alpha-sig.figma.com/img/5af9/c3ef/8717ae4b805bc81e4cb3ea47d0212381?Expires=1715558400&Key-Pair-Id=APKAQ4GOSFWCVNEHN3O4&Signature=K1xrSHmBNCVZWHqz6ehG67-I6y0shF3X0qsV0jtEcumnCObX7Z9rlM06nNDi3H4sOpbmmOlJApez4E7rqhGE835dfg~Dt5JPxtS5LQm9YUdb8jJtSatPd1MfqfzCko3sxftXAvAaX-dd52ENIYdczF6pJmsRoLiTtneiyTn2vbRd2qnlfhZ~fP~D0QdVCS5woWLTJJZzMB2kfUx2eOVzJLNb14LfnhL3grIyshAiQJnyzacjm5PIrt-TYQlV7FTnetO0MDW6UGuzQ-0PTl8zAnf9bogJPHUi-n-8PVYlV2EPsSIbF5KnSy8yolOF7xn2YItk9qLQVnaKGFsvK2bMiw__",
            header = "Gift of car with Porter",
            description = "She gave away a car!?",
            body = "Ad qui non consectetur fugiat aliquip dolor nostrud excepteur eiusmod eiusmod dolore. Occaecat id enim duis labore aliqua nulla officia cillum magna qui occaecat aliqua. Nisi qui consequat aliqua quis quis elit consequat ullamco pariatur proident. Nisi esse pariatur quis dolor et velit aute deserunt Lorem. Commodo ut ut qui dolor.\n" +
                    "Ad qui non consectetur fugiat aliquip dolor nostrud excepteur eiusmod eiusmod dolore. Occaecat id enim duis labore aliqua nulla officia cillum magna qui occaecat aliqua. Nisi qui consequat aliqua quis quis elit consequat ullamco pariatur proident. Nisi esse pariatur quis dolor et velit aute deserunt Lorem. Commodo ut ut qui dolor.",
            type = MediaItemType.Slideshow,
            indoorMap = mockIndoorMap(),
            listId = "b79233dc-04bd-4fc4-bec2-b45d5fe46af5",
            disableWatchAgain = false,
            error = false,
            photos = mockPhotos() + mockPhotos(),
            relatedMedia = mockRelatedMedia(),
            lists = null
        ),

        MediaItem(
            id = "snl-monologue",
            imageUrl = "https://s3-alpha-sig.figma.com/img/0c6e/9ac6/3de621c2b8f900cdefdb8eef71fa9d72?Expires=1715558400&Key-Pair-Id=APKAQ4GOSFWCVNEHN3O4&Signature=hWew3TQYr6VBHDRFduUy35aIxD0YDGoj2ZOW5VpgJwDqEsipahLOgHIzisWc5KfjiuGYZ4J42MVrPua12~6o~eiqa-ZWb2XEUVfCrDvZKOz8Wj2PkQjFh-0GLv3ZPPElE3aUCTs8FJjHXenhQ2wQCFfTLUKc4XVveMWwg0r1XKgphRR2ihicu7zn6IU8QTDa3TfJ9FUyMARjVqkia5uN1mw-9vFxCGMSGpfrjN9zqMZhK-GOlfI--JtTjAZ4euXretbEi3lRRoJGuSpzpwmNnxUYWcSFDzk~uDzv7oSgPytofYn1dz3ZpmNFbCMZh1QE72XIGKlEPhKfWz6V~76wVQ__",
            imageLabel = "dpe",
            squareImageUrl = "https://s3-alpha-sig.figma.com/img/fb16/264d/ce635cca75fd9712a9f48a33ae8ad50a?Expires=1715558400&Key-Pair-Id=APKAQ4GOSFWCVNEHN3O4&Signature=eW1VjXJhz8s3SR089Fa41z~dMF-g-C1HGKzCVBLMWtpQ4qRKQnMtPxIzHpQSWohCb02TGu-bntsekTQ8SrjdvCwzsYC6U79x6JYm7r-UAwmRwJYoti1FgW26S9B2kGP-b0dOfcgjYojSgU0MtaTQZAVS05dqm4RkZSmcJr6iaJNPPiTuexRLSpzMTePqiPqJ6cslwIecitbfToZQg6uU4MWz7MkQIIfxmVyFCbqatjM7BVLe8z8SFvQKxueJwrqEDeYftJlRYe7BJ-agrLJSMh9m2depiO1s8PQd3P~l-~ft~FJUc~FvD593Ptdrs--KC1KCorkdMZu196fbH~mzoQ__",
            header = "Rosie's SNL Monologue",
            description = "Rosie not only was the guest host, but also the music for the episode",
            details = "Ad qui non consectetur fugiat aliquip dolor nostrud excepteur eiusmod eiusmod dolore. " +
                    "Occaecat id enim duis labore aliqua nulla officia cillum magna qui occaecat aliqua. Nisi qui consequat aliqua quis quis elit consequat ullamco pariatur proident. Nisi esse pariatur quis dolor et velit aute deserunt Lorem. Commodo ut ut qui dolor.\n" +
                    "Ad qui non consectetur fugiat aliquip dolor nostrud excepteur eiusmod eiusmod dolore. Occaecat id enim duis labore aliqua nulla officia cillum magna qui occaecat aliqua. Nisi qui consequat aliqua quis quis elit consequat ullamco pariatur proident. Nisi esse pariatur quis dolor et velit aute deserunt Lorem. Commodo ut ut qui dolor.",
            type = MediaItemType.Video,
            content = listOf(
                ContentObject(
                    id = "",
                    content = listOf(
                        Action(
                            type = Action.ActionType.Video,
                            url = "https://devstreaming-cdn.apple.com/videos/streaming/examples/bipbop_adv_example_hevc/master.m3u8"
                        )
                    )
                )
            ),
            indoorMap = mockIndoorMap(),
            listId = "b79233dc-04bd-4fc4-bec2-b45d5fe46af5",
            disableWatchAgain = false,
            tags = listOf(
                "Video",
                "Interview"
            ),
            restrictions = mockGeofenceFilter(),
            duration = "4:30",
            error = true,
            errorDescription = "This content is only available at Harbor Pines Park",
            errorTitle = "In-Park Exclusive",
            relatedMedia = mockRelatedMedia(),
            lists = listOf("b79233dc-04bd-4fc4-bec2-b45d5fe46af5")
        )
    )
}

/**
 * Returns five photo ContentObjects, each with a header, a description and an image. Every id
 * comes from UUID.randomUUID() at call time, so two calls give ten different ids even though the
 * texts repeat; this is how the Slideshow item's ten photos end up with ten distinct ids while
 * their headers repeat in pairs.
 */
fun MediaItem.Companion.mockPhotos(): List<ContentObject> {
    // Each entry's description is the same two sentences joined with +, so apart from the random
    // id only the header and image tell the five apart; the fifth image URL is the only one with
    // no query string.
    return listOf(
        ContentObject(
            id = UUID.randomUUID().toString(),
            header = "Another photo",
            description = "Ad qui non consectetur fugiat aliquip dolor nostrud excepteur eiusmod eiusmod dolore. " +
                    "Occaecat id enim duis labore aliqua nulla officia cillum magna qui occaecat aliqua.",
            image = "https://s3-alpha-sig.figma.com/img/f584/a429/f3b98c44f368e3f72d2ec5cf845db795?Expires=1715558400&Key-Pair-Id=APKAQ4GOSFWCVNEHN3O4&Signature=EhNb7CDFa2Ic9FuEltD4J3lregQsX~aYgBheQSkNWfVHfkcHGePvKgR4uERsc8W1o9BV6LWLzqF~qO3OrqXZedSiqZyAAhwhoKuWxqG5SgX1YRKh6dNAEAluPHSfksdVAWWud8mcQLxve7qwWqJA68Rg21y4wBkORzmB5WvSlMVyWFRlxRqkooQYJeTieTB0cKRQntCD~B8cvrebQRfMf9xTrJE5S3wdIHz7-SuwH2ZL7-dEeFj3PsWlR~a0hJpomr~U6FJJQFyY0X4C5bAtPRPVtYO2386cGp-M05cNtPUoRKYyhV2BYLS-tb~wi9bhvIoYXM2wPEON2iXqwqAQeA__"
        ),
        ContentObject(
            id = UUID.randomUUID().toString(),
            header = "Gift car with porter",
            description = "Ad qui non consectetur fugiat aliquip dolor nostrud excepteur eiusmod eiusmod dolore. " +
                    "Occaecat id enim duis labore aliqua nulla officia cillum magna qui occaecat aliqua.",
            image = "https://s3-alpha-sig.figma.com/img/2a8e/2507/9a36d10db57bea19b6a3366ae915ae88?Expires=1715558400&Key-Pair-Id=APKAQ4GOSFWCVNEHN3O4&Signature=bMq-vePSg3AaO34CJ~cdbgFkiFlePdSxHyGyvah9aiwnXNPP029rv-X9c0pZmQi4UKWYFMuGOhHVw3~A2wa72RY8ViPnJTUdI0mnAhPlvtR5Ler0b2sm6fn8gr8YcG3ZuGN6OxUFHtzd4m6Suow8eYLaZNNYyvQ~WE-kRXhn4Ot5KsYuntu1m~CrkacHR6VwlQ~-kdtqMG1H8BrOHSNVvZmSICgNQYgkf2OvhsXftnmTPqhjVfRDhGMdskBoV-qOOlcj7IlXOSVsBJHNCAQ2QRJ3VPE67OuV3usmJJXn6VUP3ljmbhRQ96a3-l5LI7y8IQsi8~4FhYgB8963N2Db8Q__"
        ),
        ContentObject(
            id = UUID.randomUUID().toString(),
            header = "One more photo",
            description = "Ad qui non consectetur fugiat aliquip dolor nostrud excepteur eiusmod eiusmod dolore. " +
                    "Occaecat id enim duis labore aliqua nulla officia cillum magna qui occaecat aliqua.",
            image = "https://s3-alpha-sig.figma.com/img/0dfe/540f/a2624de81988cc2e6888f394a36820f5?Expires=1715558400&Key-Pair-Id=APKAQ4GOSFWCVNEHN3O4&Signature=qp3jwwj10d3xGJqvf4VX3MC06sZeINQ5aW5aziexIVyGtx9z3rgC-YrEfMVwjOC40wCS9Fp0wbXt~xRVQpYWDWknwcUHZkZtC1m4Aa0p3v69L4aaHlH7GmVnP50e1o-YFxwPtNiu0Wgtt4tzJ6NZ1kICKEnMF8n8gS9b5EiOeQKyg8wbYP58HZ~rVMYyW9K2eIfrKjwfcRHPCRZg5GRxb3ZC9do0657uR~y-lfWRBUd2g1Yy2Gajwz2L8LWi43~9d-mJdthVgv5K5l-66yuJd5xIXfua~UDtuZ-~QZCgUQ1I0Ib97U9okCbpKFiVu9EiunCcffr10fBURfCifvDFdw__"
        ),

        ContentObject(
            id = UUID.randomUUID().toString(),
            header = "And one more",
            description = "Ad qui non consectetur fugiat aliquip dolor nostrud excepteur eiusmod eiusmod dolore. " +
                    "Occaecat id enim duis labore aliqua nulla officia cillum magna qui occaecat aliqua.",
            image = "https://s3-alpha-sig.figma.com/img/c2fe/21ca/77b5f141a7194d5cf8e680d5a0d6d0c9?Expires=1715558400&Key-Pair-Id=APKAQ4GOSFWCVNEHN3O4&Signature=fIroSbmmcOeked0-I8~qQ5rGzLOUjeYm5QOkD39h-z7jgkZaD9irEldbXX1eDViEfDCCR1gX45yJYDhlhu7ItrSWb3x32y6FxPjiKT7-t8qvUQc-9BPxi-2KnsnV-CVkLXW9Cly3piYrojYWvNpSTDfsQE44p3Bp06XKjh2vPQR3KdifszMLuzvLJY8YF2NfFX7S4uAUCIR9cNs0GdJqX89goKHyRgPBgrRXNIcGxwGFL7AupgVkV-dTQoLVGTNQe7DU5ig9U1lSq0nHCFJdRhGAoBsDJ1jG594onFQSnqdNT7Ic7oD83MiN-mJEqx9Z4daAdEO8DheoEa5vsEwQqg__"
        ),

        ContentObject(
            id = UUID.randomUUID().toString(),
            header = "Second to last photo",
            description = "Ad qui non consectetur fugiat aliquip dolor nostrud excepteur eiusmod eiusmod dolore. " +
                    "Occaecat id enim duis labore aliqua nulla officia cillum magna qui occaecat aliqua.",
            image = "https://i.pinimg.com/originals/84/4e/6f/844e6f0f667c4001992446cf66f16de7.jpg"
        )
    )
}

/**
 * Returns a one-entry list describing a floor plan: a ContentObject with only buttonText and image
 * passed, so every other field takes ContentObject's defaults. The Audio, Slideshow and Video
 * items in mock() each call this, and each gets its own list.
 */
fun MediaItem.Companion.mockIndoorMap(): List<ContentObject> {
    return listOf(
        ContentObject(
            buttonText = "See Floor Plan",
            image = "https://s3-alpha-sig.figma.com/img/dbbf/f40f/525d020bff1edc358cadb9eebe2a2330?Expires=1715558400&Key-Pair-Id=APKAQ4GOSFWCVNEHN3O4&Signature=caafGNGub6AiIglrsDJ0dK0x6PpkzSt8KcQwSvEM~70XL2fzn3iR01zmGhWP~jkrk1Gw64HlJbSREbZTD1RTToP06Ii2I-ON33z4R3GeqgUCMLdGtqLfzspZjyHBXoR4vr1UTOgyrBjNzRMiNk9lC57Wywv-nY8rLnSPZgHIn4utsNVsge-F8WkrbJ17D8fkO2eh6ZdLm1oZGjZwUkRgPTw~L9i1HbtM9wAQvkODzTN16q-5RRL9Tle68TXUqZgLx8lxxTiZ2iJIPaOMVgyP~W45QhI2WAHRV07deEab0zEr0QAabfAeZlR6djnDtRlvBg1oOviiUUqkWd81~hmdxQ__"
        )
    )
}

/**
 * Returns one ContentFilter whose geofenced mode is InGeofence, with a single rectangle given by
 * its north-east and south-west corners. The Audio and Video items in mock() use it as their
 * restrictions.
 */
fun MediaItem.Companion.mockGeofenceFilter(): List<ContentFilter> {
    // ContentFilter is built with its no-argument constructor and then configured through mutable
    // properties; apply runs the block on the new instance and returns that same instance, which
    // is what lands in the list.
    return listOf(ContentFilter().apply {
        // The id is the constant "f", so each call returns a filter with the same id even though
        // the objects are new.
        id = "f"
        // Inside apply, this is the new ContentFilter, so these assignments set its fields and
        // nothing outside the block.
        this.geofenced = ContentFilterGeofenced.InGeofence
        // Coordinates are strings, not numbers. The south-west corner lies 0.007662 degrees below
        // the north-east one (35.798958 - 35.791296) and 0.010031 degrees west of it (-83.527145 -
        // -83.537176).
        this.geofences = listOf(
            Geofence(
                ne_lat = "35.798958",
                ne_lon = "-83.527145",
                sw_lat = "35.791296",
                sw_lon = "-83.537176"
            )
        )
    })
}

/**
 * Returns one ContentMediaList whose media names all four ids from mock(), in the same order, so
 * every item's relatedMedia points at the whole set, itself included. Renaming or adding an item
 * in mock() leaves this list stale unless it is edited too. linkList holds one ContentObject with
 * id "---", header "Media" and icon "play"; header is built by ContentObject.forHeader, and listId
 * is left null.
 */
fun MediaItem.Companion.mockRelatedMedia(): List<ContentMediaList> {
    // A new list and a new ContentMediaList are built on every call, so the four items from one
    // mock() call each hold a separate copy with the same values.
    return listOf(
        ContentMediaList(
            _id = "asdasd",
            linkList = listOf(
                ContentObject(
                    id = "---",
                    header = "Media",
                    icon = "play"
                )
            ),
            header = listOf(ContentObject.forHeader(title = "Nothing to see here…")),
            listId = null,
            media = listOf(
                "roots-and-dreams",
                "road-to-nashville",
                "gift-car-with-porter",
                "snl-monologue"
            )
        )
    )
}
