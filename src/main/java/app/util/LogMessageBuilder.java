/*
 * Static helpers that build text by chaining onto one StringBuilder. Each helper returns the
 * builder it was given or made, so calls can be nested.
 */
package app.util;

import android.content.Context;

/**
 * Builds the texts of log messages and list rows.
 */
public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    /** A builder that starts with the given text. */
    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends a quantity and its unit, e.g. "2 hours ", the unit read from the string resource. */
    public static StringBuilder appendQuantity(StringBuilder builder, long quantity, Context context, int unitRes) {
        // There is no pluralisation: the unit text is the same for a quantity of 1 and of 2.
        return builder.append(quantity).append(' ').append(context.getString(unitRes)).append(' ');
    }
}
