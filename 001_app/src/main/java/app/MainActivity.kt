package app

import analytics.MuxDataManager
import android.app.Activity
import android.os.Bundle
import android.view.View
import app.session.SessionInfo
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CallbackDispatcher
import playback.BgTheoPlayer
import ui.window.WindowCallbackWrapper

/** The launcher: starts the session, tracks the window's content and shows the background player view. */
class MainActivity : Activity() {
    lateinit var session: SessionInfo
    lateinit var windowCallback: WindowCallbackWrapper

    // No Mux environment key is configured, so the player view skips Mux set-up.
    val backgroundPlayer = BgTheoPlayer(MuxDataManager("YOUR_MUX_ENVIRONMENT_KEY"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = SessionInfo(this)
        // The wrapper is built from the window's current callback before that callback is
        // replaced. It is installed before setContentView, so it receives the content change that
        // call reports.
        windowCallback = WindowCallbackWrapper(window.callback)
        window.callback = windowCallback
        setContentView(CallbackDispatcher(backgroundPlayer, 14)(this) as View)
    }
}
