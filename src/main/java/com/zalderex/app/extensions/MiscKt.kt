package com.zalderex.app.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.location.Location
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.zalderex.app.service.AuthScreen

@JvmName("localizedOf")
fun getLocalized(res: Int): String = res.localized
fun Int.getLocalized(): String = localized
@JvmName("boolResourceOf")
fun getBoolResource(res: Int): Boolean = res.boolResource
fun Int.getBoolResource(): Boolean = boolResource
@JvmName("intResourceOf")
fun getIntResource(res: Int): Int = res.intResource
fun Int.getIntResource(): Int = intResource
fun getFloatFromResource(res: Int): Float = res.floatFromResource
fun getColorFromResource(res: Int): Int = res.colorFromResource
fun getStringArrayResource(res: Int): List<String> = res.stringArrayResource
fun Int.getToColorStateList(): ColorStateList = toColorStateList

fun Boolean.getAsBoolString(): String = asBoolString
fun Double.getAsCurrency(): String = asCurrency
fun getHfeApiMapper(): ObjectMapper = hfeApiMapper

fun Context.getScreenBrightness(): Float? = screenBrightness
fun Context.getSupportsBiometricAuthentication(): Boolean = supportsBiometricAuthentication

fun LatLng.getAsLocation(): Location = asLocation
fun Location.getAsLatLng(): LatLng = asLatLng

fun <T> List<T>.mutableStateListOfFromList(): SnapshotStateList<T> = toMutableStateList()

/**
 * Replaces the list's contents with the new items.
 */
fun <T> MutableList<T>.swapList(newList: List<T>) {
    clear()
    addAll(newList)
}
@JvmName("swapListOf")
fun <T> swapList(list: MutableList<T>, newList: List<T>) = list.swapList(newList)

/**
 * A map marker's icon, its anchor point (0..1 of its size) and its z-index.
 */
data class MarkerIconInfo(
    val icon: BitmapDescriptor?,
    val groundAnchor: Offset,
    val zIndex: Float,
)

/**
 * A red outline to see a layout's bounds while developing.
 */
fun Modifier.debugBorder(): Modifier = border(1.dp, Color.Red)

/**
 * The drawable of that name, or null when the app has none.
 */
@Composable
fun painterResourceIfExist(name: String): Painter? {
    val context = LocalContext.current
    val id = context.resources.getIdentifier(name, "drawable", context.packageName)
    return if (id != 0) painterResource(id) else null
}

/**
 * Logs a screen view of the sign-in screens when the screen is first shown.
 */
@Composable
fun AnalyticsScreenView(screen: AuthScreen) {
    LaunchedEffect(screen) {
        val name = when (screen) {
            is AuthScreen.Onboarding -> "Onboarding${screen.which}"
            else -> screen::class.simpleName ?: ""
        }
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to name))
    }
}

/**
 * Tracks the event once when the view is first shown, and again whenever the event changes.
 */
@Composable
fun AnalyticsEvent(event: com.zalderex.app.service.AnalyticsEvent) {
    LaunchedEffect(event) {
        com.zalderex.app.service.AnalyticsTracker.trackEvent(event)
    }
}
