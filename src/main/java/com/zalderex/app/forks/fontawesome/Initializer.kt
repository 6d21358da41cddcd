package com.zalderex.app.forks.fontawesome

import android.content.Context
import com.mikepenz.iconics.typeface.IconicsInitializer
import mc.c_2

class Initializer : androidx.startup.Initializer<Any> {

    /**
     * Each typeface object is registered once through c_2.a at app startup.
     */
    override fun create(context: Context): Any {
        c_2.a(FontAwesomeRegularA)
        c_2.a(FontAwesomeRegularB)
        c_2.a(FontAwesomeRegularC)
        c_2.a(FontAwesomeRegularD)
        c_2.a(FontAwesomeRegularE)
        c_2.a(FontAwesomeRegularF)
        c_2.a(FontAwesomeRegularG)
        c_2.a(FontAwesomeRegularH)
        c_2.a(FontAwesomeRegularI)
        c_2.a(FontAwesomeRegularJ)
        c_2.a(FontAwesomeRegularK)
        c_2.a(FontAwesomeRegularL)
        c_2.a(FontAwesomeRegularM)
        c_2.a(FontAwesomeRegularN)
        c_2.a(FontAwesomeRegularO)
        c_2.a(FontAwesomeRegularP)
        c_2.a(FontAwesomeRegularQ)
        c_2.a(FontAwesomeRegularR)
        c_2.a(FontAwesomeRegularS)
        c_2.a(FontAwesomeRegularT)
        c_2.a(FontAwesomeRegularU)
        c_2.a(FontAwesomeRegularV)
        c_2.a(FontAwesomeRegularW)
        c_2.a(FontAwesomeRegularX)
        c_2.a(FontAwesomeRegularY)
        c_2.a(FontAwesomeRegularZ)
        c_2.a(FontAwesomeBrands)

        // Only the result androidx.startup records for this initializer.
        return FontAwesomeRegularA
    }

    override fun dependencies(): List<Class<out androidx.startup.Initializer<*>>> {
        // androidx.startup runs IconicsInitializer before create here, so the library is ready
        // before any typeface is registered.
        return listOf(IconicsInitializer::class.java)
    }

}
