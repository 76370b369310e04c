/*
 * Checks LinkMatcher's singleton isMatch with the Robolectric application as context: identical
 * links match, while an empty first link or a null second link does not.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkMatcherTest {
    @Test
    public void sameLinkMatchesAndEmptyLinkNever() {
        Context context = RuntimeEnvironment.getApplication();
        LinkMatcher matcher = LinkMatcher.getInstance();
        assertTrue(matcher.isMatch(context, "http://127.0.0.1/v/1.mp4", "http://127.0.0.1/v/1.mp4"));
        assertFalse(matcher.isMatch(context, "", "http://127.0.0.1/v/1.mp4"));
        assertFalse(matcher.isMatch(context, "http://127.0.0.1/v/1.mp4", null));
    }
}
