/*
 * Drives the editor through the Robolectric shadow of the activity. Button clicks record the
 * picker intents, and receiveResult sends back a file Uri or a camera thumbnail. The first test
 * checks the saved PNG by its pixels, its path in AdHelper.savedPath and that Share_Activity is
 * started next. The last test checks that Save with no photo writes nothing and starts nothing.
 * picture() is also used by the album and share tests to put pictures on disk.
 */
package destiny.missyouphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Writes a solid-coloured PNG, as a picture already on the device. */
    static File picture(File file, int color) throws Exception {
        // A small 40x30 image; other tests check for that width to tell that a file was loaded at
        // its real size.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The parent folder may not exist yet, for example the album folder in the album tests.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void galleryPickThenSaveWritesFramedPngAndOpensShare() throws Exception {
        MainActivity editor = Robolectric.setupActivity(MainActivity.class);
        // Kept in the cache folder so it is not counted among the album's saved files.
        File photo = picture(new File(editor.getCacheDir(), "photo.png"), Color.BLUE);

        editor.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Sends the result back to onActivityResult with the pick's request code and a file Uri,
        // which openInputStream can open.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        editor.findViewById(R.id.save).performClick();

        File[] saved = MainActivity.albumDir(editor).listFiles();
        // Exactly one file is expected, the one this save wrote.
        assertEquals(1, saved.length);
        assertEquals(saved[0].getAbsolutePath(), AdHelper.savedPath);
        Bitmap framed = BitmapFactory.decodeFile(AdHelper.savedPath);
        // The output takes the frame's size, which is expected to be 300x300 here whatever the
        // 40x30 photo's size.
        assertEquals(300, framed.getWidth());
        assertEquals(300, framed.getHeight());
        // The centre shows the blue photo, so the photo was stretched over the whole area and the
        // frame is transparent there.
        assertEquals(Color.BLUE, framed.getPixel(150, 150));
        // A pixel near the left edge must come from the frame drawn on top, not from the photo
        // beneath it.
        assertEquals(Color.rgb(194, 24, 91), framed.getPixel(5, 150));
        assertEquals(Share_Activity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraThumbnailIsShown() {
        MainActivity editor = Robolectric.setupActivity(MainActivity.class);
        Bitmap thumbnail = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        editor.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Puts the thumbnail in the same "data" extra that the camera uses.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        // assertSame requires the very object returned, so the editor shows the thumbnail without
        // copying it.
        assertSame(thumbnail, ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap());
    }

    @Test
    public void saveWithoutPhotoWritesNothing() {
        MainActivity editor = Robolectric.setupActivity(MainActivity.class);
        editor.findViewById(R.id.save).performClick();
        assertEquals("Select a photo first", ShadowToast.getTextOfLatestToast());
        // A null listing means the folder was never created, because save returns before mkdirs
        // when there is no photo.
        assertNull(MainActivity.albumDir(editor).listFiles());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
