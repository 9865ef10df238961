/*
 * Shows the album: it lists every file in MainActivity.albumDir, sorts the list by path and puts
 * it in one shared paths list. A grid adapter and a click listener both read that list. Each cell
 * loads its thumbnail through Picasso. A tap decodes the chosen file into AdHelper.savedBitmap,
 * stores its path in AdHelper.selectedPath and then starts Share_Activity, which reads those two
 * fields.
 */
package destiny.missyouphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The album: a grid of the pictures saved in MainActivity's folder. A tap opens Share_Activity
 * with that picture.
 */
public class MyCreationActivity extends Activity {
    /**
     * Absolute paths in grid order; a grid position indexes straight into this list for both
     * drawing and clicks.
     */
    ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);
        GridView gridView = findViewById(R.id.grid);

        // listFiles returns null when the folder does not exist or cannot be read, for example
        // before the first save. It also returns every file in the folder, not only PNGs.
        File[] files = MainActivity.albumDir(this).listFiles();
        if (files != null) {
            // File.compareTo compares path names, so frame_<millis>.png names come out oldest
            // first.
            Arrays.sort(files);
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        // The grid adapter is still set below, so an empty album shows an empty grid together with
        // this message.
        if (paths.isEmpty()) {
            Toast.makeText(getApplicationContext(), "No saved pictures yet", Toast.LENGTH_SHORT).show();
        }

        // The layout id is 0 because getView is overridden and never inflates a layout from the
        // adapter.
        gridView.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View view, ViewGroup viewGroup) {
                // A new ImageView is made on every call; the recycled view passed in is not used.
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                // Picasso decodes the file off the main thread and center-crops it to 300x300,
                // matching the cell height set above.
                Picasso.with(getContext()).load(new File(getItem(position))).resize(300, 300).centerCrop().into(imageView);
                return imageView;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Decodes the full-size file on the main thread; decodeFile gives null for a file
                // that is not an image.
                AdHelper.savedBitmap = BitmapFactory.decodeFile(paths.get(i));
                AdHelper.selectedPath = paths.get(i);
                // Both AdHelper fields are set before this call so Share_Activity can read them
                // when it starts.
                startActivity(new Intent(MyCreationActivity.this, Share_Activity.class));
            }
        });
    }
}
