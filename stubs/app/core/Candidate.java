package app.core;

/**
 * Stand-in for the player's track candidate: scored on a primary and a secondary value, each
 * with its comparator.
 */
public final class Candidate {
    public final int primary;
    public final int secondary;

    public Candidate(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public static int comparePrimary(Candidate first, Candidate second) {
        return Integer.compare(first.primary, second.primary);
    }

    public static int compareSecondary(Candidate first, Candidate second) {
        return Integer.compare(first.secondary, second.secondary);
    }
}
