package timber;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Timber {

    public static final Tree[] EMPTY_TREES = new Tree[0];
    public static final List<Tree> trees = new ArrayList<>();
    /**
     * Snapshot rebuilt under the trees lock. The forest reads this volatile array without locking,
     * so a dispatch already running keeps the old set of trees.
     */
    public static volatile Tree[] treeArray = EMPTY_TREES;

    /** Log a debug message to every planted tree. */
    public static void d(String message, Object... args) {
        forest.debug(message, args);
    }

    /** Log an info message to every planted tree. */
    public static void i(String message, Object... args) {
        forest.info(message, args);
    }

    /** Log an error message to every planted tree. */
    public static void e(String message, Object... args) {
        forest.error(message, args);
    }

    /** Add a new logging tree. */
    public static void plant(Tree tree) {
        // Planting forest would make it dispatch to itself without end.
        if (tree == forest) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        synchronized (trees) {
            trees.add(tree);
            treeArray = trees.toArray(new Tree[trees.size()]);
        }
    }

    /** A {@link Tree} that delegates to all planted trees in the {@linkplain #forest forest}. */
    public static final Tree forest = new Tree() {
        @Override
        public void debug(String message, Object... args) {
            Tree[] forest = treeArray;
            for (Tree tree : forest) {
                tree.debug(message, args);
            }
        }

        @Override
        public void error(String message, Object... args) {
            Tree[] forest = treeArray;
            for (Tree tree : forest) {
                tree.error(message, args);
            }
        }

        @Override
        public void info(String message, Object... args) {
            Tree[] forest = treeArray;
            for (Tree tree : forest) {
                tree.info(message, args);
            }
        }

        // The forest only fans out through debug, error and info, which never call its own log.
        @Override public void log(int priority, String tag, String message, Throwable t) { throw new AssertionError("Missing override for log method."); }
    };

    /** Base class for loggers that receive messages through Timber. */
    public static abstract class Tree {

        /**
         * Per-thread tag, consumed by the next prepareLog on that thread.
         */
        public final ThreadLocal<String> tag = new ThreadLocal<>();

        public boolean isLoggable(String tag, int priority) {
            return true;
        }

        public final void prepareLog(int priority, Throwable t, String message, Object... args) {
            // Consume tag
            String tag = this.tag.get();
            // Removed before the isLoggable check, so the tag covers exactly one call even when
            // that call is filtered out.
            if (tag != null) {
                this.tag.remove();
            }

            if (!isLoggable(tag, priority)) {
                return;
            }

            // Consume message.
            if (message != null && message.length() == 0) {
                message = null;
            }
            if (message == null) {
                return; // Swallow null or empty messages.
            }

            // Formats only when args are given, so a message containing % with no args is logged
            // as is.
            log(priority, tag, args != null && args.length > 0 ? String.format(message, args) : message, null);
        }

        /**
         * Write a log message to its destination.
         *
         * @param priority Log level. See {@link Log} for constants.
         * @param tag Explicit or inferred tag. May be {@code null}.
         * @param message Formatted log message. May not be {@code null}.
         * @param t Accompanying exceptions. May be {@code null}.
         */
        public abstract void log(int priority, String tag, String message, Throwable t);

        public void debug(String message, Object... args) {
            prepareLog(Log.DEBUG, null, message, args);
        }

        public void error(String message, Object... args) {
            prepareLog(Log.ERROR, null, message, args);
        }

        public void info(String message, Object... args) {
            prepareLog(Log.INFO, null, message, args);
        }

    }

}
