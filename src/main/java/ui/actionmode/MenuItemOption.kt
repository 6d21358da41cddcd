package ui.actionmode

/**
 * The text-toolbar menu items; compose-ui keeps its own copy of this enum internal.
 */
internal enum class MenuItemOption(val id: Int) {
    Copy(0),
    Paste(1),
    Cut(2),
    SelectAll(3);

    /** The platform's own label for the item. */
    val titleResource: Int
        get() = when (this) {
            Copy -> android.R.string.copy
            Paste -> android.R.string.paste
            Cut -> android.R.string.cut
            SelectAll -> android.R.string.selectAll
        }

    /** Items keep their declaration order in the menu. */
    val order = id
}
