package pool;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * Stand-in for Glide's byte array pool: keeps returned arrays and hands one out again when it is
 * large enough, else a new one.
 */
public class BytePool {
    private final Deque<byte[]> arrays = new ArrayDeque<>();

    public synchronized byte[] get(int size) {
        for (Iterator<byte[]> it = arrays.iterator(); it.hasNext(); ) {
            byte[] array = it.next();
            if (array.length >= size) {
                it.remove();
                return array;
            }
        }
        return new byte[size];
    }

    public synchronized void put(byte[] array) {
        arrays.push(array);
    }
}
