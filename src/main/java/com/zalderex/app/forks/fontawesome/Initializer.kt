/*
 * Registers the app's Font Awesome typeface objects with Iconics during androidx.startup
 * initialization. Declaring IconicsInitializer as a dependency makes the startup library run that
 * initializer first, before any font is added. Then create registers twenty-seven typeface objects
 * in sequence.
 */
package com.zalderex.app.forks.fontawesome

import android.content.Context
import com.mikepenz.iconics.typeface.IconicsInitializer
import com.mikepenz.iconics.typeface.IconicsHolder

/**
 * The context parameter goes unused. All registration goes through static calls on IconicsHolder.
 */
class Initializer : androidx.startup.Initializer<Any> {

    /**
     * Each typeface object is registered once through IconicsHolder.registerFont at app startup.
     */
    override fun create(context: Context): Any {
        // There is one call per typeface object, covering the lettered regular objects A through Z
        // in order.
        IconicsHolder.registerFont(FontAwesomeRegularA)
        IconicsHolder.registerFont(FontAwesomeRegularB)
        IconicsHolder.registerFont(FontAwesomeRegularC)
        IconicsHolder.registerFont(FontAwesomeRegularD)
        IconicsHolder.registerFont(FontAwesomeRegularE)
        IconicsHolder.registerFont(FontAwesomeRegularF)
        IconicsHolder.registerFont(FontAwesomeRegularG)
        IconicsHolder.registerFont(FontAwesomeRegularH)
        IconicsHolder.registerFont(FontAwesomeRegularI)
        IconicsHolder.registerFont(FontAwesomeRegularJ)
        IconicsHolder.registerFont(FontAwesomeRegularK)
        IconicsHolder.registerFont(FontAwesomeRegularL)
        IconicsHolder.registerFont(FontAwesomeRegularM)
        IconicsHolder.registerFont(FontAwesomeRegularN)
        IconicsHolder.registerFont(FontAwesomeRegularO)
        IconicsHolder.registerFont(FontAwesomeRegularP)
        IconicsHolder.registerFont(FontAwesomeRegularQ)
        IconicsHolder.registerFont(FontAwesomeRegularR)
        IconicsHolder.registerFont(FontAwesomeRegularS)
        IconicsHolder.registerFont(FontAwesomeRegularT)
        IconicsHolder.registerFont(FontAwesomeRegularU)
        IconicsHolder.registerFont(FontAwesomeRegularV)
        IconicsHolder.registerFont(FontAwesomeRegularW)
        IconicsHolder.registerFont(FontAwesomeRegularX)
        IconicsHolder.registerFont(FontAwesomeRegularY)
        IconicsHolder.registerFont(FontAwesomeRegularZ)
        // Brands is registered last, after the twenty-six lettered objects.
        IconicsHolder.registerFont(FontAwesomeBrands)

        // The returned object only satisfies the non-null Any result type.
        return FontAwesomeRegularA
    }

    /**
     * androidx.startup initializes every listed dependency before calling create on this class.
     */
    override fun dependencies(): List<Class<out androidx.startup.Initializer<*>>> {
        return listOf(IconicsInitializer::class.java)
    }

}
