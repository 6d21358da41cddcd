/*
 * Turns an icon name into an IIcon. The first character of the lowercased name picks one
 * per-letter icon class, and the name is looked up in that class. Any name that finds nothing
 * there falls back to FontAwesomeMigrationMapping. Lookups come in three styles: a fromCodeValue
 * call on the nested IconLookup, a fromCodeValue call made on Icon itself, and, for the D, I, J
 * and X classes, a literal when table kept in this file. Every branch yields one nullable value,
 * and a single elvis after the outer when turns any null into the migration call, so only a null
 * argument skips that fallback.
 */
package com.zalderex.app.forks.fontawesome

import com.mikepenz.iconics.typeface.IIcon

/**
 * Singleton with no fields, so resolveIcon depends only on its argument and the icon classes it
 * reaches; callers need no setup and no particular call order.
 */
object FontAwesomeIconResolver {
/**
 * A null name returns null at once; every non-null name either finds an entry in its letter class
 * or ends in FontAwesomeMigrationMapping(name).toIcon(), whose result is returned as is. Example:
 * "dice-d20" takes the D table and yields diceD20, while "dice-d30" misses that table and is
 * handed to the migration mapping unchanged.
 */
fun resolveIcon(name: String?): IIcon? {
    // This early return is the one path that never reaches the migration mapping. An empty string
    // is not caught here: take(1) gives "" for it, the outer when falls to its else, and the empty
    // name goes on to the fallback.
    if (name == null) {
        return null
    }
    // Lowercasing here only steers the choice of branch (Kotlin's lowercase() uses the invariant
    // locale); every lookup below still receives name exactly as written. So "Dog" selects the D
    // branch, fails the equality test against "dog" in that table, and reaches the migration
    // mapping as "Dog".
    val lowerName = name.lowercase()
    // Icons are split into one class per first letter of their name.
    val prefix = lowerName.take(1)
    // Names starting with a digit other than "0", punctuation or a non-ASCII letter match no
    // branch, so they skip the letter classes and go straight to the migration mapping.
    return when (prefix) {
        "a" -> {
            // with makes the companion the implicit receiver and returns the last expression of
            // its block, so the lookup result becomes the value of this branch and, in turn, of
            // the outer when.
            with(FontAwesomeRegularA.Icon.Companion) {
                // The argument is the original name, not lowerName. Whatever this call returns is
                // the branch result, and a null sends the name on to the migration mapping.
                FontAwesomeRegularA.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "b" -> {
            // Same shape as the A branch, aimed at the B class; only the class name differs
            // between these IconLookup branches.
            with(FontAwesomeRegularB.Icon.Companion) {
                // Like every lookup branch, this hands over name unchanged and lets a null flow
                // out to the elvis at the end of the method.
                FontAwesomeRegularB.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "c" -> {
            // C follows the A and B pattern; a name such as "cat" picks this branch by its first
            // letter and gets whatever the C lookup returns.
            with(FontAwesomeRegularC.Icon.Companion) {
                FontAwesomeRegularC.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "d", "0" -> {
            // The digit "0" shares this branch because the D table holds the "00" entry
            // (doubleZero). Any other name opening with 0, such as "0" or "07", enters the same
            // table, matches no entry, and falls through to the migration mapping.
            with(FontAwesomeRegularD.Icon.Companion) {
                // Kotlin compares name with each string by equality, top to bottom, and the first
                // match wins, so entry order does not matter while the strings stay distinct. The
                // one-character name "d" has its own entry. Adding an icon needs a matching
                // property on FontAwesomeRegularD.Icon, and the closing else keeps unknown names
                // null so the elvis below can try the migration mapping.
                when (name) {
                    "dumbbell" -> FontAwesomeRegularD.Icon.dumbbell
                    "draw-square" -> FontAwesomeRegularD.Icon.drawSquare
                    "dumpster" -> FontAwesomeRegularD.Icon.dumpster
                    "droplet-degree" -> FontAwesomeRegularD.Icon.dropletDegree
                    "dolly-flatbed" -> FontAwesomeRegularD.Icon.dollyFlatbed
                    "do-not-enter" -> FontAwesomeRegularD.Icon.doNotEnter
                    "display-arrow-down" -> FontAwesomeRegularD.Icon.displayArrowDown
                    "delete-right" -> FontAwesomeRegularD.Icon.deleteRight
                    "dice-three" -> FontAwesomeRegularD.Icon.diceThree
                    "door-closed" -> FontAwesomeRegularD.Icon.doorClosed
                    "down-left-and-up-right-to-center" -> FontAwesomeRegularD.Icon.downLeftAndUpRightToCenter
                    "diagram-successor" -> FontAwesomeRegularD.Icon.diagramSuccessor
                    "dial-med-high" -> FontAwesomeRegularD.Icon.dialMedHigh
                    "down-to-bracket" -> FontAwesomeRegularD.Icon.downToBracket
                    "dice-five" -> FontAwesomeRegularD.Icon.diceFive
                    "dice-four" -> FontAwesomeRegularD.Icon.diceFour
                    "door-open" -> FontAwesomeRegularD.Icon.doorOpen
                    "dial-med-low" -> FontAwesomeRegularD.Icon.dialMedLow
                    "disc-drive" -> FontAwesomeRegularD.Icon.discDrive
                    "dagger" -> FontAwesomeRegularD.Icon.dagger
                    "dedent" -> FontAwesomeRegularD.Icon.dedent
                    "divide" -> FontAwesomeRegularD.Icon.divide
                    "dollar" -> FontAwesomeRegularD.Icon.dollar
                    "donate" -> FontAwesomeRegularD.Icon.donate
                    "dragon" -> FontAwesomeRegularD.Icon.dragon
                    "delete-left" -> FontAwesomeRegularD.Icon.deleteLeft
                    "dashboard" -> FontAwesomeRegularD.Icon.dashboard
                    "dot-circle" -> FontAwesomeRegularD.Icon.dotCircle
                    "deer-rudolph" -> FontAwesomeRegularD.Icon.deerRudolph
                    "diagram-lean-canvas" -> FontAwesomeRegularD.Icon.diagramLeanCanvas
                    "dolly-empty" -> FontAwesomeRegularD.Icon.dollyEmpty
                    "down-to-dotted-line" -> FontAwesomeRegularD.Icon.downToDottedLine
                    "dollar-circle" -> FontAwesomeRegularD.Icon.dollarCircle
                    "down-to-line" -> FontAwesomeRegularD.Icon.downToLine
                    "droplet-slash" -> FontAwesomeRegularD.Icon.dropletSlash
                    "drone-alt" -> FontAwesomeRegularD.Icon.droneAlt
                    "dryer-alt" -> FontAwesomeRegularD.Icon.dryerAlt
                    "desktop-slash" -> FontAwesomeRegularD.Icon.desktopSlash
                    "dollar-square" -> FontAwesomeRegularD.Icon.dollarSquare
                    "digital-tachograph" -> FontAwesomeRegularD.Icon.digitalTachograph
                    "droplet-percent" -> FontAwesomeRegularD.Icon.dropletPercent
                    "dial-low" -> FontAwesomeRegularD.Icon.dialLow
                    "dial-max" -> FontAwesomeRegularD.Icon.dialMax
                    "dial-med" -> FontAwesomeRegularD.Icon.dialMed
                    "dial-min" -> FontAwesomeRegularD.Icon.dialMin
                    "dial-off" -> FontAwesomeRegularD.Icon.dialOff
                    "dice-d10" -> FontAwesomeRegularD.Icon.diceD10
                    "dice-d12" -> FontAwesomeRegularD.Icon.diceD12
                    "dice-d20" -> FontAwesomeRegularD.Icon.diceD20
                    "dice-one" -> FontAwesomeRegularD.Icon.diceOne
                    "dice-six" -> FontAwesomeRegularD.Icon.diceSix
                    "dice-two" -> FontAwesomeRegularD.Icon.diceTwo
                    "draw-polygon" -> FontAwesomeRegularD.Icon.drawPolygon
                    "diamond-turn-right" -> FontAwesomeRegularD.Icon.diamondTurnRight
                    "d" -> FontAwesomeRegularD.Icon.d
                    "00" -> FontAwesomeRegularD.Icon.doubleZero
                    "dna" -> FontAwesomeRegularD.Icon.dna
                    "dog" -> FontAwesomeRegularD.Icon.dog
                    "dash" -> FontAwesomeRegularD.Icon.dash
                    "deaf" -> FontAwesomeRegularD.Icon.deaf
                    "deer" -> FontAwesomeRegularD.Icon.deer
                    "dial" -> FontAwesomeRegularD.Icon.dial
                    "dice" -> FontAwesomeRegularD.Icon.dice
                    "dove" -> FontAwesomeRegularD.Icon.dove
                    "down" -> FontAwesomeRegularD.Icon.down
                    "drum" -> FontAwesomeRegularD.Icon.drum
                    "duck" -> FontAwesomeRegularD.Icon.duck
                    "dog-leashed" -> FontAwesomeRegularD.Icon.dogLeashed
                    "dolly-box" -> FontAwesomeRegularD.Icon.dollyBox
                    "debug" -> FontAwesomeRegularD.Icon.debug
                    "ditto" -> FontAwesomeRegularD.Icon.ditto
                    "dizzy" -> FontAwesomeRegularD.Icon.dizzy
                    "dolly" -> FontAwesomeRegularD.Icon.dolly
                    "donut" -> FontAwesomeRegularD.Icon.donut
                    "drone" -> FontAwesomeRegularD.Icon.drone
                    "dryer" -> FontAwesomeRegularD.Icon.dryer
                    "distribute-spacing-vertical" -> FontAwesomeRegularD.Icon.distributeSpacingVertical
                    "diagram-subtask" -> FontAwesomeRegularD.Icon.diagramSubtask
                    "dharmachakra" -> FontAwesomeRegularD.Icon.dharmachakra
                    "drum-steelpan" -> FontAwesomeRegularD.Icon.drumSteelpan
                    "dolly-flatbed-empty" -> FontAwesomeRegularD.Icon.dollyFlatbedEmpty
                    "directions" -> FontAwesomeRegularD.Icon.directions
                    "down-right" -> FontAwesomeRegularD.Icon.downRight
                    "drone-front" -> FontAwesomeRegularD.Icon.droneFront
                    "drumstick-bite" -> FontAwesomeRegularD.Icon.drumstickBite
                    "drumstick" -> FontAwesomeRegularD.Icon.drumstick
                    "deafness" -> FontAwesomeRegularD.Icon.deafness
                    "diagram-nested" -> FontAwesomeRegularD.Icon.diagramNested
                    "diagram-previous" -> FontAwesomeRegularD.Icon.diagramPrevious
                    "down-from-line" -> FontAwesomeRegularD.Icon.downFromLine
                    "diagram-sankey" -> FontAwesomeRegularD.Icon.diagramSankey
                    "dolly-flatbed-alt" -> FontAwesomeRegularD.Icon.dollyFlatbedAlt
                    "display-medical" -> FontAwesomeRegularD.Icon.displayMedical
                    "dryer-heat" -> FontAwesomeRegularD.Icon.dryerHeat
                    "democrat" -> FontAwesomeRegularD.Icon.democrat
                    "down-from-dotted-line" -> FontAwesomeRegularD.Icon.downFromDottedLine
                    "desktop-code" -> FontAwesomeRegularD.Icon.desktopCode
                    "diagram-cells" -> FontAwesomeRegularD.Icon.diagramCells
                    "dewpoint" -> FontAwesomeRegularD.Icon.dewpoint
                    "dollar-sign" -> FontAwesomeRegularD.Icon.dollarSign
                    "dumpster-fire" -> FontAwesomeRegularD.Icon.dumpsterFire
                    "diagnoses" -> FontAwesomeRegularD.Icon.diagnoses
                    "down-left" -> FontAwesomeRegularD.Icon.downLeft
                    "down-long" -> FontAwesomeRegularD.Icon.downLong
                    "desktop-alt" -> FontAwesomeRegularD.Icon.desktopAlt
                    "dial-high" -> FontAwesomeRegularD.Icon.dialHigh
                    "desktop-medical" -> FontAwesomeRegularD.Icon.desktopMedical
                    "diamond-exclamation" -> FontAwesomeRegularD.Icon.diamondExclamation
                    "doughnut" -> FontAwesomeRegularD.Icon.doughnut
                    "display-slash" -> FontAwesomeRegularD.Icon.displaySlash
                    "diagram-next" -> FontAwesomeRegularD.Icon.diagramNext
                    "diagram-venn" -> FontAwesomeRegularD.Icon.diagramVenn
                    "download" -> FontAwesomeRegularD.Icon.download
                    "diagram-predecessor" -> FontAwesomeRegularD.Icon.diagramPredecessor
                    "desktop" -> FontAwesomeRegularD.Icon.desktop
                    "display-code" -> FontAwesomeRegularD.Icon.displayCode
                    "distribute-spacing-horizontal" -> FontAwesomeRegularD.Icon.distributeSpacingHorizontal
                    "desktop-arrow-down" -> FontAwesomeRegularD.Icon.desktopArrowDown
                    "diamond" -> FontAwesomeRegularD.Icon.diamond
                    "dice-d4" -> FontAwesomeRegularD.Icon.diceD4
                    "dice-d6" -> FontAwesomeRegularD.Icon.diceD6
                    "dice-d8" -> FontAwesomeRegularD.Icon.diceD8
                    "dong-sign" -> FontAwesomeRegularD.Icon.dongSign
                    "digging" -> FontAwesomeRegularD.Icon.digging
                    "diploma" -> FontAwesomeRegularD.Icon.diploma
                    "disease" -> FontAwesomeRegularD.Icon.disease
                    "display" -> FontAwesomeRegularD.Icon.display
                    "diagram-project" -> FontAwesomeRegularD.Icon.diagramProject
                    "draw-circle" -> FontAwesomeRegularD.Icon.drawCircle
                    "drafting-compass" -> FontAwesomeRegularD.Icon.draftingCompass
                    "database" -> FontAwesomeRegularD.Icon.database
                    "dolphin" -> FontAwesomeRegularD.Icon.dolphin
                    "dreidel" -> FontAwesomeRegularD.Icon.dreidel
                    "droplet" -> FontAwesomeRegularD.Icon.droplet
                    "dungeon" -> FontAwesomeRegularD.Icon.dungeon
                    "drivers-license" -> FontAwesomeRegularD.Icon.driversLicense
                    else -> null
                }
            }
        }
        "e" -> {
            // E through H go back to the nested IconLookup.fromCodeValue form, the same flow as
            // the A branch.
            with(FontAwesomeRegularE.Icon.Companion) {
                FontAwesomeRegularE.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "f" -> {
            // F hands the unchanged name to its class lookup; a null result is not an error here,
            // only a signal to use the fallback.
            with(FontAwesomeRegularF.Icon.Companion) {
                FontAwesomeRegularF.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "g" -> {
            // G works like F; nothing is cached between calls, so each call repeats the lookup.
            with(FontAwesomeRegularG.Icon.Companion) {
                FontAwesomeRegularG.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "h" -> {
            with(FontAwesomeRegularH.Icon.Companion) {
                FontAwesomeRegularH.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "i" -> {
            // I, like D, is a literal table in this file rather than a lookup call. Example:
            // "info-circle" returns infoCircle, while "Info" is routed here by its lowercase
            // prefix but matches no entry because the comparison keeps case, so it ends in the
            // migration mapping.
            with(FontAwesomeRegularI.Icon.Companion) {
                // Pairs such as "id-card" and "id-card-alt" are separate entries; a name must
                // equal one string in full, and the start of a longer name does not match a
                // shorter entry.
                when (name) {
                    "image-landscape" -> FontAwesomeRegularI.Icon.imageLandscape
                    "inventory" -> FontAwesomeRegularI.Icon.inventory
                    "id-card-alt" -> FontAwesomeRegularI.Icon.idCardAlt
                    "image-polaroid" -> FontAwesomeRegularI.Icon.imagePolaroid
                    "i-cursor" -> FontAwesomeRegularI.Icon.iCursor
                    "id-badge" -> FontAwesomeRegularI.Icon.idBadge
                    "image-portrait" -> FontAwesomeRegularI.Icon.imagePortrait
                    "image-user" -> FontAwesomeRegularI.Icon.imageUser
                    "icons-alt" -> FontAwesomeRegularI.Icon.iconsAlt
                    "images-user" -> FontAwesomeRegularI.Icon.imagesUser
                    "island-tropical" -> FontAwesomeRegularI.Icon.islandTropical
                    "images" -> FontAwesomeRegularI.Icon.images
                    "indent" -> FontAwesomeRegularI.Icon.indent
                    "italic" -> FontAwesomeRegularI.Icon.italic
                    "industry-windows" -> FontAwesomeRegularI.Icon.industryWindows
                    "industry-alt" -> FontAwesomeRegularI.Icon.industryAlt
                    "indian-rupee" -> FontAwesomeRegularI.Icon.indianRupee
                    "input-numeric" -> FontAwesomeRegularI.Icon.inputNumeric
                    "inbox-arrow-up" -> FontAwesomeRegularI.Icon.inboxArrowUp
                    "island-tree-palm" -> FontAwesomeRegularI.Icon.islandTreePalm
                    "i" -> FontAwesomeRegularI.Icon.i
                    "ils" -> FontAwesomeRegularI.Icon.ils
                    "inr" -> FontAwesomeRegularI.Icon.inr
                    "info" -> FontAwesomeRegularI.Icon.info
                    "inbox-in" -> FontAwesomeRegularI.Icon.inboxIn
                    "icons" -> FontAwesomeRegularI.Icon.icons
                    "igloo" -> FontAwesomeRegularI.Icon.igloo
                    "image" -> FontAwesomeRegularI.Icon.image
                    "inbox" -> FontAwesomeRegularI.Icon.inbox
                    "image-polaroid-user" -> FontAwesomeRegularI.Icon.imagePolaroidUser
                    "industry" -> FontAwesomeRegularI.Icon.industry
                    "intersection" -> FontAwesomeRegularI.Icon.intersection
                    "infinity" -> FontAwesomeRegularI.Icon.infinity
                    "integral" -> FontAwesomeRegularI.Icon.integral
                    "info-circle" -> FontAwesomeRegularI.Icon.infoCircle
                    "indian-rupee-sign" -> FontAwesomeRegularI.Icon.indianRupeeSign
                    "ice-cream" -> FontAwesomeRegularI.Icon.iceCream
                    "ice-skate" -> FontAwesomeRegularI.Icon.iceSkate
                    "id-card-clip" -> FontAwesomeRegularI.Icon.idCardClip
                    "institution" -> FontAwesomeRegularI.Icon.institution
                    "info-square" -> FontAwesomeRegularI.Icon.infoSquare
                    "image-slash" -> FontAwesomeRegularI.Icon.imageSlash
                    "input-pipe" -> FontAwesomeRegularI.Icon.inputPipe
                    "input-text" -> FontAwesomeRegularI.Icon.inputText
                    "id-card" -> FontAwesomeRegularI.Icon.idCard
                    "inbox-arrow-down" -> FontAwesomeRegularI.Icon.inboxArrowDown
                    "icicles" -> FontAwesomeRegularI.Icon.icicles
                    "inbox-full" -> FontAwesomeRegularI.Icon.inboxFull
                    "inboxes" -> FontAwesomeRegularI.Icon.inboxes
                    "inhaler" -> FontAwesomeRegularI.Icon.inhaler
                    "inbox-out" -> FontAwesomeRegularI.Icon.inboxOut
                    else -> null
                }
            }
        }
        "j" -> {
            // J is the third inline table. Its entries include the single letter "j", and every
            // unlisted name returns null from this block.
            with(FontAwesomeRegularJ.Icon.Companion) {
                // Entries here map straight to properties of FontAwesomeRegularJ.Icon; adding a
                // name means adding both the string and that property.
                when (name) {
                    "jet-fighter-up" -> FontAwesomeRegularJ.Icon.jetFighterUp
                    "jack-o-lantern" -> FontAwesomeRegularJ.Icon.jackOLantern
                    "jar-wheat" -> FontAwesomeRegularJ.Icon.jarWheat
                    "jug-detergent" -> FontAwesomeRegularJ.Icon.jugDetergent
                    "joystick" -> FontAwesomeRegularJ.Icon.joystick
                    "journal-whills" -> FontAwesomeRegularJ.Icon.journalWhills
                    "j" -> FontAwesomeRegularJ.Icon.j
                    "jar" -> FontAwesomeRegularJ.Icon.jar
                    "jpy" -> FontAwesomeRegularJ.Icon.jpy
                    "jug" -> FontAwesomeRegularJ.Icon.jug
                    "jedi" -> FontAwesomeRegularJ.Icon.jedi
                    "joint" -> FontAwesomeRegularJ.Icon.joint
                    "jet-fighter" -> FontAwesomeRegularJ.Icon.jetFighter
                    else -> null
                }
            }
        }
        "k" -> {
            // K, L and M use the nested IconLookup form again.
            with(FontAwesomeRegularK.Icon.Companion) {
                FontAwesomeRegularK.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "l" -> {
            // L passes the name as written; "Lock" and "lock" both land in this branch, but the
            // lookup sees them as different strings.
            with(FontAwesomeRegularL.Icon.Companion) {
                FontAwesomeRegularL.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "m" -> {
            // M is the last letter before N, the first branch that calls fromCodeValue on Icon
            // directly.
            with(FontAwesomeRegularM.Icon.Companion) {
                FontAwesomeRegularM.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "n" -> {
            // From N onward the styles alternate: N, O, Q, V, W, Y and Z call fromCodeValue
            // directly on Icon, while P and R through U go through IconLookup. A change here has
            // to use the form that the letter's class offers.
            with(FontAwesomeRegularN.Icon.Companion) {
                // A null result falls through to the migration mapping.
                FontAwesomeRegularN.Icon.fromCodeValue(name)
            }
        }
        "o" -> {
            // O uses the direct form like N; the value of the with block is the branch result.
            with(FontAwesomeRegularO.Icon.Companion) {
                FontAwesomeRegularO.Icon.fromCodeValue(name)
            }
        }
        "p" -> {
            // P goes back to IconLookup, matching the A branch.
            with(FontAwesomeRegularP.Icon.Companion) {
                FontAwesomeRegularP.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "q" -> {
            // Q uses the direct call on Icon, and its null outcome is handled by the same single
            // elvis.
            with(FontAwesomeRegularQ.Icon.Companion) {
                FontAwesomeRegularQ.Icon.fromCodeValue(name)
            }
        }
        "r" -> {
            // R through U all go through IconLookup, in the same form as A.
            with(FontAwesomeRegularR.Icon.Companion) {
                FontAwesomeRegularR.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "s" -> {
            // S takes the unchanged name; only its first letter was lowercased to choose this
            // branch.
            with(FontAwesomeRegularS.Icon.Companion) {
                FontAwesomeRegularS.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "t" -> {
            // T repeats the S pattern with its own class.
            with(FontAwesomeRegularT.Icon.Companion) {
                FontAwesomeRegularT.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "u" -> {
            // U is the last of the IconLookup run before V.
            with(FontAwesomeRegularU.Icon.Companion) {
                FontAwesomeRegularU.Icon.IconLookup.fromCodeValue(name)
            }
        }
        "v" -> {
            // V and W return to the direct fromCodeValue call on Icon.
            with(FontAwesomeRegularV.Icon.Companion) {
                FontAwesomeRegularV.Icon.fromCodeValue(name)
            }
        }
        "w" -> {
            // W works like V; a miss yields null and leads to the migration mapping.
            with(FontAwesomeRegularW.Icon.Companion) {
                FontAwesomeRegularW.Icon.fromCodeValue(name)
            }
        }
        "x" -> {
            // X is the last inline table. The single letter "x" maps to the icon x, and longer
            // entries such as "xmark-circle" must match the whole string.
            with(FontAwesomeRegularX.Icon.Companion) {
                // The else inside this table returns null, which the outer elvis turns into the
                // migration lookup, just as for an unknown letter.
                when (name) {
                    "xmark-large" -> FontAwesomeRegularX.Icon.xmarkLarge
                    "xmark-hexagon" -> FontAwesomeRegularX.Icon.xmarkHexagon
                    "xmark-circle" -> FontAwesomeRegularX.Icon.xmarkCircle
                    "x" -> FontAwesomeRegularX.Icon.x
                    "x-ray" -> FontAwesomeRegularX.Icon.xRay
                    "xmark" -> FontAwesomeRegularX.Icon.xmark
                    "xmarks-lines" -> FontAwesomeRegularX.Icon.xmarksLines
                    "xmark-square" -> FontAwesomeRegularX.Icon.xmarkSquare
                    "xmark-octagon" -> FontAwesomeRegularX.Icon.xmarkOctagon
                    "xmark-to-slot" -> FontAwesomeRegularX.Icon.xmarkToSlot
                    else -> null
                }
            }
        }
        "y" -> {
            // Y uses the direct call on Icon, like N.
            with(FontAwesomeRegularY.Icon.Companion) {
                FontAwesomeRegularY.Icon.fromCodeValue(name)
            }
        }
        "z" -> {
            // Z is the last letter branch; the outer else below yields null for every other
            // prefix.
            with(FontAwesomeRegularZ.Icon.Companion) {
                // This result is the outer when's value when the name starts with "z"; a null here
                // still gets one more try through FontAwesomeMigrationMapping with the original
                // name.
                FontAwesomeRegularZ.Icon.fromCodeValue(name)
            }
        }
        else -> null
    } ?: FontAwesomeMigrationMapping(name).toIcon() // unknown names go through the migration mapping
}
}
