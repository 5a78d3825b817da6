/*
 * Checks that Ints.constrainToRange clamps values above and below, passes in-range values through,
 * and rejects min above max.
 */
package h8;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArithmeticTest {

    @Test
    public void clampsIntoTheRangeAndRejectsMinAboveMax() {
        assertEquals(10, Ints.constrainToRange(15, 0, 10));
        assertEquals(0, Ints.constrainToRange(-3, 0, 10));
        assertEquals(4, Ints.constrainToRange(4, 0, 10));
        assertThrows(IllegalArgumentException.class, () -> Ints.constrainToRange(4, 10, 0));
    }
}
