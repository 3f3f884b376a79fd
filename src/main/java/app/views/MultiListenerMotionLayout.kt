package app.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume

/**
 * A MotionLayout implementation that forwards its transition callbacks
 * to a list of listeners and can suspend until a transition completes.
 *
 * The forwarded listeners are kept in a [CopyOnWriteArrayList].
 *
 * [setTransitionListener] is not supported; use [addTransitionListener] instead.
 */
open class MultiListenerMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : MotionLayout(context, attrs, defStyleAttr) {
    /**
     * Copy-on-write lets a listener remove itself while a callback is being forwarded, because
     * forEach walks a snapshot.
     */
    private val transitionListeners = CopyOnWriteArrayList<TransitionListener>()

    init {
        // Goes to super because this class's setTransitionListener always throws. This single
        // listener is what feeds every added listener.
        super.setTransitionListener(object : TransitionListener {
            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float,
            ) {
                transitionListeners.forEach {
                    it.onTransitionChange(motionLayout, startId, endId, progress)
                }
            }

            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                transitionListeners.forEach {
                    it.onTransitionStarted(motionLayout, startId, endId)
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
                transitionListeners.forEach {
                    it.onTransitionTrigger(motionLayout, triggerId, positive, progress)
                }
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                transitionListeners.forEach {
                    it.onTransitionCompleted(motionLayout, currentId)
                }
            }
        })
    }

    /**
     * A suspending function that waits for a transition to a specific state
     * to complete, or until a timeout is reached.
     *
     * @param stateId The ID of the target state to wait for.
     * @param timeoutMillis The maximum time to wait in milliseconds.
     */
    suspend fun awaitTransitionComplete(stateId: Int, timeoutMillis: Long = 10000) {
        var completionListener: CompletionListener? = null
        try {
            // Only completions after the listener is registered count. If the layout already sits
            // at stateId, this waits for the full timeout.
            withTimeout(timeoutMillis) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val listener = CompletionListener(continuation, stateId)
                    // Covers cancellation of the caller as well as the timeout, so the listener
                    // never outlives the wait.
                    continuation.invokeOnCancellation { removeTransitionListener(listener) }
                    addTransitionListener(listener)
                    // Kept outside the block so the catch below can remove it after a timeout.
                    completionListener = listener
                }
            }
        } catch (e: TimeoutCancellationException) {
            completionListener?.let {
                removeTransitionListener(it)
            }
            // Rethrown with the state id in the message, and the timeout kept as the cause.
            throw CancellationException(
                "Transition to state with id: $stateId did not complete in timeout."
            ).apply { initCause(e) }
        }
    }

    override fun addTransitionListener(listener: TransitionListener) {
        transitionListeners.add(listener)
    }

    override fun removeTransitionListener(listener: TransitionListener): Boolean =
        transitionListeners.remove(listener)

    override fun setTransitionListener(listener: TransitionListener) {
        throw IllegalArgumentException("Use addTransitionListener instead")
    }

    private inner class CompletionListener(
        private val continuation: CancellableContinuation<Unit>,
        private val stateId: Int,
    ) : TransitionAdapter() {
        /**
         * Completions at any other state are ignored and the wait continues.
         */
        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            // If the current state matches the ID we want, resume and clean up.
            if (currentId == stateId) {
                // Removed before resuming so it fires at most once.
                removeTransitionListener(this)
                continuation.resume(Unit)
            }
        }
    }
}
