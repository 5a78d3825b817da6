package time;

/**
 * Stand-in for the Google services Clock: the wall clock time; callers hand in the implementation.
 */
public interface Clock {

    long currentTimeMillis();
}
