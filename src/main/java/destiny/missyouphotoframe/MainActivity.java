/*
 * Runs the frame editor: a photo picked from the gallery, or a camera thumbnail, goes into the
 * photo field and the preview, and Save combines it with the frame. The frame's size fixes the
 * output size; the photo is stretched to fill it and the frame is drawn over it. The result goes
 * to a PNG in albumDir, and its path goes into AdHelper.savedPath before Share_Activity starts, so
 * that screen can find the picture. MyCreationActivity lists the same folder through albumDir, so
 * the two screens share one storage location.
 */
package destiny.missyouphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The frame editor. Gallery or Camera puts a photo under the frame; Save draws both into one PNG
 * in the album folder and opens Share_Activity with it.
 */
public class MainActivity extends Activity {
    /**
     * Request codes passed with each picker intent; onActivityResult uses them to tell which kind
     * of result it got.
     */
    static final int GALLERY = 1, CAMERA = 2;
    ImageView photoView;
    /**
     * Stays null until a pick or capture succeeds; save() refuses to run while it is null.
     */
    Bitmap photo;

    /** The app's folder under the public Pictures directory, where Save writes and the album reads. */
    static File albumDir(Context context) {
        // The folder is named after the app_name string resource, so changing that string moves
        // where new pictures go and where the album looks.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        photoView = findViewById(R.id.photo);
    }

    public void gallery(View v) {
        // The picker returns a content Uri in the result's data, which onActivityResult opens
        // through the ContentResolver.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
    }

    public void camera(View v) {
        // With no output location given, the camera returns only a small thumbnail Bitmap in the
        // "data" extra of the result.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data keeps whatever photo was shown before.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == GALLERY) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                photo = BitmapFactory.decodeStream(in);
                in.close();
            } else if (requestCode == CAMERA) {
                // The thumbnail is used as returned, without copying it.
                photo = (Bitmap) data.getExtras().get("data");
            }
            // Runs for either request code, so a failed decode that returned null clears the
            // preview as well.
            photoView.setImageBitmap(photo);
        } catch (Exception e) {
            // Any failure while opening or reading the picked image ends here, and the earlier
            // photo field is left as it was.
            Toast.makeText(getApplicationContext(), "Image Not Loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /** Draws the photo scaled to the frame, then the frame over it, and writes both as one PNG. */
    public void save(View v) {
        if (photo == null) {
            Toast.makeText(getApplicationContext(), "Select a photo first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The frame is decoded again on each save rather than kept between saves.
        Bitmap frame = BitmapFactory.decodeResource(getResources(), R.drawable.frame);
        // The output takes the frame's own width and height whatever the photo's size. For
        // example, a 40x30 photo saved with a 300x300 frame becomes a 300x300 picture.
        Bitmap picture = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // The destination Rect stretches the photo over the whole frame, ignoring its aspect
        // ratio. A 40x30 photo is scaled 7.5 times across and 10 times down to fill 300x300.
        canvas.drawBitmap(photo, null, new Rect(0, 0, frame.getWidth(), frame.getHeight()), null);
        // The frame must be drawn second so it covers the photo; the photo shows only where the
        // frame is transparent.
        canvas.drawBitmap(frame, 0, 0, null);

        File dir = albumDir(this);
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // fails and the catch below reports it.
        dir.mkdirs();
        // Naming files by the millisecond keeps names distinct between saves and makes their
        // lexicographic order follow save order, which the album's sort depends on.
        File file = new File(dir, "frame_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is set only after a successful write and before Share_Activity starts, so that
        // screen finds the new file.
        AdHelper.savedPath = file.getAbsolutePath();
        startActivity(new Intent(MainActivity.this, Share_Activity.class));
    }
}
