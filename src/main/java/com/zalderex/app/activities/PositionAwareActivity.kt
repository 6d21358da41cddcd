package com.zalderex.app.activities

import com.zalderex.app.service.PositionManager

/**
 * An activity that may ask for the location permission (PositionManager asks from whichever
 * activity resumes): the prompt is BaseActivity's resultLauncher, and the answer is handed back to
 * this activity's [position] (androidx.camera.camera2.internal.CallbackDispatcher).
 */
abstract class PositionAwareActivity : BaseActivity() {
    val position: PositionManager
        get() = positionManager
}
