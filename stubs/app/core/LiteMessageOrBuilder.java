package app.core;

/**
 * Stand-in for protobuf-lite's interface of messages and their builders.
 */
public interface LiteMessageOrBuilder {
}
