package app.shield.motion.listeners

import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * A function that provides the given context as a [FragmentActivity].
 */
class ActivityProvider(private val context: Context?) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return context as FragmentActivity
    }
}
