package db;

/**
 * Stand-in for the refresh library's RefreshLayout interface: a(delay) finishes a load more
 * after delay milliseconds.
 */
public interface f_2 {
    void a(int delay);
}
