package app.core;

/**
 * Stand-in for the dependency injector's Factory: a provider that builds its value.
 */
public interface ValueFactory extends ValueProvider {
}
