/*
 * Holds only the string id of an entry in a legacy list.
 */
package com.zalderex.app.model

class LegacyMyListActivity {
    var id: String = ""
}
