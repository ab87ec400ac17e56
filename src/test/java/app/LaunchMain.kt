package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.fullview.MainFragment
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
            val activity = AppRunner.launch().get()
            val fm = activity.supportFragmentManager
            AppRunner.waitFor { fm.fragments.any { it is MainFragment } }
            val tab = System.getProperty("app.tab").orEmpty()
            if (tab.isNotEmpty()) {
                val buttons = ArrayList<View>()
                fm.fragments.filterIsInstance<MainFragment>().first().requireView()
                    .findViewsWithText(buttons, tab, View.FIND_VIEWS_WITH_TEXT)
                buttons.first().performClick()
            }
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
