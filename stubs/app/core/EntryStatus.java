package app.core;

import java.util.function.IntPredicate;

/**
 * Stand-in for the keyset's key status enum: VERIFIER accepts its numbers, 0 (unknown) to 3
 * (destroyed).
 */
public final class EntryStatus {
    public static final IntPredicate VERIFIER = number -> number >= 0 && number <= 3;
}
