/*
 * Declares a final type with no fields whose one constructor takes a boolean.
 */
package app.core;

public final class Flags {

    public Flags(boolean value) {
    }
}
