/*
 * Hosts the login and sign-up flow in Compose. onCreate reads the first screen from the intent,
 * then builds a nav controller and a bottom sheet state. It wraps both in one HFENav, which it
 * hands to the screens through LocalNav. A NavHost switches among five routes inside a modal
 * bottom sheet layout. When the biometric setup activity reports success, the activity finishes
 * with a true "didLoginOrSignUp" result.
 */
package com.zalderex.app.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.zalderex.app.composables.navigation.HFENav
import com.zalderex.app.composables.navigation.LocalNav
import com.zalderex.app.composables.screens.account.LoginSignUpScreen
import com.zalderex.app.composables.views.account.ForgotPasswordContent
import com.zalderex.app.composables.views.account.LoginContent
import com.zalderex.app.composables.views.account.LoginSignUpHomeContent
import com.zalderex.app.composables.views.account.SignUpContent
import com.zalderex.app.composables.views.account.SignUpWebViewContent
import com.zalderex.app.extensions.SuccessResultContract
import com.zalderex.app.extensions.setBoolResultAndFinish
import androidx.compose.material.ModalBottomSheetLayout as ModalBottomSheet
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import com.zalderex.app.service.Contexts
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(FragmentActivity::class)
class LoginSignUpActivity : Hilt_LoginSignUpActivity() {

    /**
     * Registered as a property initializer, so registration happens before the activity is
     * started, as the result API requires. A false result does nothing, and this activity stays
     * open.
     */
    val biometricSetupLauncher = registerForActivityResult(
        SuccessResultContract(BiometricSetupActivity::class.java)
    ) { success -> if (success) setBoolResultAndFinish("didLoginOrSignUp", true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing or is not a LoginSignUpScreen, the safe cast gives null and the
        // elvis falls back to LoginSignUpHome.
        val start = intent?.getSerializableExtra("whereToStart")
            .let { item -> item as? LoginSignUpScreen }
            ?: LoginSignUpScreen.LoginSignUpHome

        setContent {
            Contexts {
                // Rejecting HalfExpanded keeps the sheet moving only between Hidden and Expanded,
                // so a drag or show call cannot leave it half open.
                val sheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    confirmValueChange = {
                        it != ModalBottomSheetValue.HalfExpanded
                    }
                )
                val navController = rememberNavController()

                // remember keeps the same HFENav across recompositions. The state holder is never
                // reassigned, so it acts as a stable reference shared by every screen.
                val nav by remember { mutableStateOf(HFENav(navController, sheetState, false)) }

                // Re-read the sheet content whenever the nav bumps its timestamp
                val bottomSheet by remember(nav.bottomSheetTimestamp.value) { derivedStateOf { nav.bottomSheetContent } }
                // Screens below reach nav through LocalNav to navigate and to set sheet content.
                // When nav has no sheet content, an empty lambda is passed so the sheet still has
                // something to compose.
                CompositionLocalProvider(LocalNav provides nav) {
                    ModalBottomSheet(
                        sheetContent = bottomSheet ?: {},
                        modifier = Modifier.fillMaxSize(),
                        sheetState = sheetState,
                        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    ) {
                        Scaffold(topBar = {}) { padding ->
                            Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                                // The name of start must equal one of the route strings below. For
                                // example, a start whose name is "Login" opens LoginContent, while
                                // LoginSignUpHome opens the home content.
                                NavHost(
                                    navController = navController,
                                    startDestination = start.name
                                ) {
                                    composable("LoginSignUpHome") {
                                        LoginSignUpHomeContent()
                                    }
                                    composable("Login") {
                                        LoginContent()
                                    }
                                    composable("SignUp") {
                                        SignUpContent()
                                    }
                                    composable("ForgotPassword") {
                                        ForgotPasswordContent()
                                    }
                                    // The url argument is a non-nullable string with no default,
                                    // so navigating to this route must include it. An example is
                                    // "SignUp/webview?url=…&title=…".
                                    composable(
                                        route = "SignUp/webview?url={url}&title={title}",
                                        arguments = listOf(
                                            navArgument("url") {
                                                type = NavType.StringType
                                            },
                                            navArgument("title") {
                                                // Because title is nullable, the title query
                                                // parameter may be left out, for example
                                                // "SignUp/webview?url=…".
                                                type = NavType.StringType;    nullable = true
                                            }
                                        )
                                    ) {
                                        SignUpWebViewContent()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
