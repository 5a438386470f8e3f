// The start command (see README): runs the app as Android would under Robolectric, against the
// stand-in backend, and writes a screenshot of the screen it reaches to target/start-screen.png.
package host

import android.app.Activity
import backend.TransitBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val backend = TransitBackend().start()
        try {
            AndroidHost.prepare()
            var shown: Activity = AndroidHost.launch()
            AndroidHost.giveLocationFix(41.38, 2.17)
            repeat(5) {
                AndroidHost.idle(Duration.ofSeconds(2))
                AndroidHost.followNextActivity()?.let { shown = it }
            }
            val file = File("target/start-screen.png")
            AndroidHost.screenshot(shown, file)
            println("Activity shown: ${shown.javaClass.simpleName} (screenshot: ${file.absolutePath})")
        } finally {
            backend.shutdown()
        }
    }
}
