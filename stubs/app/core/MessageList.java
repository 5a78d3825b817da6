package app.core;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for protobuf-lite's list of a repeated field: EMPTY is the shared empty one.
 */
public final class MessageList extends AbstractList<Object> {
    static final MessageList EMPTY = new MessageList(Collections.emptyList());

    private final List<Object> elements;

    MessageList(List<Object> elements) {
        this.elements = elements;
    }

    @Override
    public Object get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
