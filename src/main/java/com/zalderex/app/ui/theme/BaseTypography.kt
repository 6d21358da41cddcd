package com.zalderex.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.dollywood.parkguide.R

abstract class BaseTypography {

    val typography = Typography()

    companion object {
        // Returns a new family on each call; each Montserrat file is registered with its own weight
        // entry, from extra bold down to extra light.
        fun montserrat() =
            FontFamily(
                listOf(
                    Font(R.font.montserrat_extra_bold, FontWeight.ExtraBold),
                    Font(R.font.montserrat_bold, FontWeight.Bold),
                    Font(R.font.montserrat_medium, FontWeight.Medium),
                    Font(R.font.montserrat_regular, FontWeight.Normal),
                    Font(R.font.montserrat_light, FontWeight.Light),
                    Font(R.font.montserrat_extra_light, FontWeight.ExtraLight)
                )
            )
    }

}
