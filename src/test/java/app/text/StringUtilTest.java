/*
 * Checks two StringUtil helpers: the text after the last '.', and indexOf with a start index and
 * flags.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class StringUtilTest {
    @Test
    public void substringAfterLastTakesTheLastPartOrTheWhole() {
        assertEquals("c", StringUtil.substringAfterLast("a.b.c"));
        // Without any '.', the whole string comes back.
        assertEquals("abc", StringUtil.substringAfterLast("abc"));
        // A null input throws NullPointerException rather than giving null.
        assertThrows(NullPointerException.class, () -> StringUtil.substringAfterLast(null));
    }

    @Test
    public void indexOfSearchesFromZeroWhenBitTwoIsSet() {
        // From start 2, the first '.' in "a.b.c" is at 3; with flags 2 the search begins at 0
        // instead and finds 1.
        assertEquals(3, StringUtil.indexOf("a.b.c", '.', 2, 0));
        assertEquals(1, StringUtil.indexOf("a.b.c", '.', 2, 2));
    }
}
