package app.core;

/**
 * Stand-in for the player's Assertions: checkIndex throws IndexOutOfBoundsException unless
 * start <= index < limit, and returns the index.
 */
public final class Assertions {

    public static int checkIndex(int index, int start, int limit) {
        if (index < start || index >= limit) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }
}
