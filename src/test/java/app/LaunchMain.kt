/*
 * Starts the stub CMS server from the JSON file named by the app.data property, or from the sample
 * data if none is given, and launches to the main screen. It opens the tab named by app.tab if
 * there is one, then after a 3 s pause prints every screen text and saves shot.png.
 */
package app

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Not a test: `./start [tab] [data]` runs it to show the app's main screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchMain {
    @Test
    fun launch() {
        val server = AppRunner.startServer(File(System.getProperty("app.data").orEmpty().ifEmpty { "stubs/cms/sample-data.json" }))
        try {
            val activity = AppRunner.launchToMain()
            val tab = System.getProperty("app.tab").orEmpty()
            if (tab.isNotEmpty()) AppRunner.openTab(activity, tab)
            AppRunner.waitFor(3000) { false }
            val root = activity.window.decorView
            println("Screen texts:")
            AppRunner.texts(root).forEach { println("  $it") }
            try {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                File("shot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: ${File("shot.png").absolutePath}")
            } catch (e: Throwable) {
                println("No screenshot: $e")
            }
        } finally {
            server.stop()
        }
    }
}
