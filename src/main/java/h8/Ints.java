package h8;

import com.google.common.base.Preconditions;

/** A class for arithmetic. */
public final class Ints extends IntsMethodsForWeb {


    /**
     * Returns {@code value} if it is within the inclusive range specified by {@code min} and
     * {@code max}. Otherwise, returns {@code min} if {@code value} is less than {@code min}, or
     * {@code max} if {@code value} is greater than {@code max}.
     *
     * @param value the {@code int} value to constrain
     * @param min   the lower bound (inclusive) of the range to constrain {@code value} to
     * @param max   the upper bound (inclusive) of the range to constrain {@code value} to
     */
    public static int constrainToRange(int value, int min, int max) {
        Preconditions.checkArgument(
                min <= max, "min (%s) must be less than or equal to max (%s)", min, max);
        // With min <= max the value is clamped into the range: constrainToRange(15, 0, 10) gives
        // 10, constrainToRange(-3, 0, 10) gives 0, and min == max always gives that bound.
        return Math.min(Math.max(value, min), max);
    }
}
