package com.zalderex.app.ui.theme

import androidx.compose.material3.s3_2
import androidx.compose.ui.text.font.k_2
import androidx.compose.ui.text.font.l_2
import androidx.compose.ui.text.font.r_2
import com.dollywood.parkguide.R

abstract class BaseTypography {

    val typography = s3_2(0)

    companion object {
        // Returns a new family on each call; each Montserrat file is registered with its own r_2
        // entry, from extra bold down to extra light.
        fun montserrat() =
            k_2(
                listOf(
                    l_2.a(R.font.montserrat_extra_bold, r_2.k),
                    l_2.a(R.font.montserrat_bold, r_2.j),
                    l_2.a(R.font.montserrat_medium, r_2.h),
                    l_2.a(R.font.montserrat_regular, r_2.g),
                    l_2.a(R.font.montserrat_light, r_2.f),
                    l_2.a(R.font.montserrat_extra_light, r_2.e)
                )
            )
    }

}
