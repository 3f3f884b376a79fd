/*
 * Launches the main screen once, prints every visible non-blank text and saves a picture of it.
 * texts walks the decor view depth first: a view that is not VISIBLE drops its whole subtree, a
 * TextView (buttons included) yields its text, and other groups recurse over their children in
 * order.
 */
package com.telmenex.lordsmobileshieldreminder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its launcher does, with Robolectric as the Android host (README: "Start the
 * app"): ActivityMain opens its main screen, the texts on the screen are printed and the screen is
 * saved to target/main-screen.png. Not part of the test suite (no Test suffix).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Screens.startMain()
        val root = activity.window.decorView
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        println("Screen texts:")
        texts(root).forEach { println("  $it") }
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        // PNG is lossless, so the quality of 100 has no effect; the target folder must already
        // exist, as outputStream does not create it.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
