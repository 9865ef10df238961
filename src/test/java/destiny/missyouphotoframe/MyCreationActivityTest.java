/*
 * Puts pictures in the album folder before the album opens and checks the grid's count and what a
 * tap hands on. The tap must fill the AdHelper fields from the right file and start
 * Share_Activity. With no files, the screen must show its message, still set an empty adapter and
 * start nothing.
 */
package destiny.missyouphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    @Test
    public void tapOpensShareWithThatPicture() throws Exception {
        File album = MainActivity.albumDir(RuntimeEnvironment.getApplication());
        // The names frame_1 and frame_2 make the sorted order known in advance: red at position 0,
        // green at position 1.
        MainActivityTest.picture(new File(album, "frame_1.png"), Color.RED);
        File second = MainActivityTest.picture(new File(album, "frame_2.png"), Color.GREEN);

        MyCreationActivity creations = Robolectric.setupActivity(MyCreationActivity.class);
        GridView grid = creations.findViewById(R.id.grid);
        // Both files count, since the album lists every file in its folder.
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 must map to frame_2.png through the sorted paths list.
        grid.performItemClick(null, 1, 0);

        assertEquals(second.getAbsolutePath(), AdHelper.selectedPath);
        // A green pixel proves the bitmap was decoded from the tapped file, not from its
        // neighbour.
        assertEquals(Color.GREEN, AdHelper.savedBitmap.getPixel(0, 0));
        assertEquals(Share_Activity.class.getName(),
                shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAlbumSaysSo() {
        MyCreationActivity creations = Robolectric.setupActivity(MyCreationActivity.class);
        assertEquals("No saved pictures yet", ShadowToast.getTextOfLatestToast());
        // The adapter exists even for an empty album; it just has no items.
        assertEquals(0, ((GridView) creations.findViewById(R.id.grid)).getAdapter().getCount());
        assertNull(shadowOf(creations).getNextStartedActivity());
    }
}
