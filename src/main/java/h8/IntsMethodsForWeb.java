package h8;

/** The empty base of the arithmetic class Ints. */
public abstract class IntsMethodsForWeb {
}
