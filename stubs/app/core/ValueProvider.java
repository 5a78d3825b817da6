package app.core;

/**
 * Stand-in for the dependency injector's Provider: gives a value.
 */
public interface ValueProvider {

    Object get();
}
