/*
 * Checks small core pieces under Robolectric with a plain Application: a flag-gated
 * executor-binding provider, a default keyset message's dynamic-method answers, a candidate-list
 * comparator, a primitive factory, a single-period timeline and two switch-map tables. The flag
 * test clears its system property in a finally block, since system properties are shared across
 * the JVM.
 */
package app.core;

import static org.junit.Assert.*;

import android.app.Application;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreTest {

    @Test
    public void clientSetHasOneExecutorBindingOnlyWhileItsFlagIsOn() {
        // Only the flag property changes between the two reads below, so any difference between
        // them comes from the flag.
        ClientSetProvider provider = new ClientSetProvider(() -> "https://keys",
                new ContextProvider(RuntimeEnvironment.getApplication()), null, new MapProvider(Collections.emptyMap()));
        assertEquals(Collections.emptySet(), provider.get());
        System.setProperty(FlagKeys.CLIENT_SET_ENABLED.name, "true");
        try {
            Set<?> set = (Set<?>) provider.get();
            assertEquals(1, set.size());
            // The single element holds the shared TaskExecutors.DEFAULT instance itself, checked
            // by identity.
            assertSame(TaskExecutors.DEFAULT, ((ExecutorBinding) set.iterator().next()).executor);
        } finally {
            System.clearProperty(FlagKeys.CLIENT_SET_ENABLED.name);
        }
    }

    @Test
    public void keysetMessageAnswersItsDynamicMethods() {
        KeysetMessage message = KeysetMessage.getDefaultInstance();
        // Each integer selects one answer: 1 gives the byte 1, 3 info holding this default
        // instance, 4 a new distinct instance, 5 a builder over this message, 6 the message itself
        // and 7 null.
        assertEquals(Byte.valueOf((byte) 1), message.dynamicMethod(1, null, null));
        assertSame(message, ((LiteMessage.MessageInfo) message.dynamicMethod(3, null, null)).defaultInstance);
        Object created = message.dynamicMethod(4, null, null);
        assertTrue(created instanceof KeysetMessage && created != message);
        assertSame(message, ((KeysetMessageBuilder) message.dynamicMethod(5, null, null)).message);
        assertSame(message, message.dynamicMethod(6, null, null));
        assertNull(message.dynamicMethod(7, null, null));
    }

    @Test
    public void listsOrderByMaxPrimaryThenSizeThenMaxSecondary() {
        ListMaxComparator comparator = ListMaxComparator.INSTANCE;
        List<Candidate> single = List.of(new Candidate(5, 0));
        // Max primary 5 beats 4, so the single list wins despite having fewer elements and lower
        // secondaries.
        assertTrue(comparator.compare(single, List.of(new Candidate(1, 9), new Candidate(4, 9))) > 0);
        // Both max primaries are 5, so size decides: two elements beat one.
        assertTrue(comparator.compare(List.of(new Candidate(5, 0), new Candidate(0, 0)), single) > 0);
        // Max primary and size are equal, so max secondary decides: 8 beats 3.
        assertTrue(comparator.compare(List.of(new Candidate(5, 0), new Candidate(1, 8)),
                List.of(new Candidate(5, 3), new Candidate(1, 0))) > 0);
    }

    @Test
    public void createdFactoryMakesPrimitivesWithTheCreator() throws Exception {
        CryptoPrimitive primitive = new CryptoPrimitive() { };
        CryptoKey key = new CryptoKey() { };
        // The creator returns the primitive only for this exact key, so a same-instance result
        // shows the key was passed through.
        PrimitiveFactory factory = PrimitiveFactory.create(k -> k == key ? primitive : null, CryptoPrimitive.class, CryptoKey.class);
        assertSame(primitive, factory.getPrimitive(key));
    }

    @Test
    public void singlePeriodTimelineHasOnePeriodAndOneWindow() {
        MediaItem item = new MediaItemBuilder().setMediaId("m").build();
        // 1000 becomes the period duration and 2000 the window duration.
        SinglePeriodTimeline timeline = new SinglePeriodTimeline(0, 0, 0, 1000, 2000, 0, 0, true, false, false, null, item, null);
        assertEquals(1, timeline.getPeriodCount());
        assertEquals(1, timeline.getWindowCount());
        // True fills the uid with the shared PERIOD_UID; false leaves it null.
        Timeline.Period period = timeline.getPeriod(0, new Timeline.Period(), true);
        assertEquals(1000, period.durationUs);
        assertSame(SinglePeriodTimeline.PERIOD_UID, period.uid);
        assertNull(timeline.getPeriod(0, new Timeline.Period(), false).uid);
        assertEquals(0, timeline.getIndexOfPeriod(timeline.getUidOfPeriod(0)));
        assertEquals(-1, timeline.getIndexOfPeriod(new Object()));
        Timeline.Window window = timeline.getWindow(0, new Timeline.Window(), 0);
        assertEquals(2000, window.durationUs);
        assertSame(item, window.mediaItem);
        // Only index 0 exists, so index 1 throws for periods and windows alike.
        assertThrows(IndexOutOfBoundsException.class, () -> timeline.getPeriod(1, new Timeline.Period(), true));
        assertThrows(IndexOutOfBoundsException.class, () -> timeline.getWindow(1, new Timeline.Window(), 0));
    }

    @Test
    public void switchMapsNumberEachConstant() {
        // Tink's enums start with an unknown constant and end with unrecognized ones, which map to 0.
        assertArrayEquals(new int[] {0, 1, 2, 0, 0, 0}, EnumSwitchMaps.KEY_MATERIAL_TYPE);
        // Same layout as the first table, with four numbered constants before the trailing zeros.
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 0, 0}, EnumSwitchMaps.OUTPUT_PREFIX_TYPE);
    }
}
