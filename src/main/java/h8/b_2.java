package h8;

/** The empty base of the arithmetic class a_2. */
public abstract class b_2 {
}
