/*
 * Checks how ComponentItem.parseLine turns one tab-separated config row into its fields.
 */
package TelviTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ComponentItemTest {

    @Test
    public void oneBasedInclusiveCellsBecomeZeroBasedStartAndSpan() {
        // Cells 2..4 and 5..5 give startX 1, width 4-2+1=3, startY 4 and height 1; the flag none
        // reads as empty.
        ComponentItem item = ComponentItem.parseLine("3\tnone\tText\tName\tBob\t2\t4\t5\t5");
        assertEquals(3, item.no);
        assertEquals("", item.flag);
        assertEquals("Text", item.type);
        assertEquals("Name", item.description);
        assertEquals("Bob", item.defaltVal);
        assertEquals(1, item.startX);
        assertEquals(3, item.width);
        assertEquals(4, item.startY);
        assertEquals(1, item.height);
    }

    @Test
    public void anotherColumnCountGivesNull() {
        assertNull(ComponentItem.parseLine("1\t-a\tText\tName\tBob\t1\t1\t1"));
    }
}
