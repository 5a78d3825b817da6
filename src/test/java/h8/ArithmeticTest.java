package h8;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArithmeticTest {

    @Test
    public void clampsIntoTheRangeAndRejectsMinAboveMax() {
        assertEquals(10, a_2.a(15, 0, 10));
        assertEquals(0, a_2.a(-3, 0, 10));
        assertEquals(4, a_2.a(4, 0, 10));
        assertThrows(IllegalArgumentException.class, () -> a_2.a(4, 10, 0));
    }
}
