/*
 * Checks the exit question both ways. The first screen is the one Splash starts on Back; pressing
 * No there must finish only that screen. A fresh screen is then used to check that Yes finishes it
 * too.
 */
package destiny.missyouphotoframe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void yesAndNoCloseTheQuestion() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        splash.onBackPressed();
        // Builds Exit_Activity from the exact intent Splash started, so the Back path itself is
        // covered.
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        exit.findViewById(R.id.no).performClick();
        assertTrue(exit.isFinishing());
        // Splash must stay open after No, so the user returns to it.
        assertFalse(splash.isFinishing());

        // A new instance is needed because the first one is already finishing.
        exit = Robolectric.setupActivity(Exit_Activity.class);
        exit.findViewById(R.id.yes).performClick();
        // Only this screen's finishing state is checked; the other activities that finishAffinity
        // closes are not checked here.
        assertTrue(exit.isFinishing());
    }
}
