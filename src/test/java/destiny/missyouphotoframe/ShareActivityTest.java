/*
 * Checks Share_Activity, which gets its picture from AdHelper's static fields and its app lists
 * from Splash's static lists. setUp therefore resets all of them before each test so no state
 * leaks from other tests. It also registers a content provider for the "media" authority, so share
 * intents can build media-store URIs for the picture. The tests cover which picture is shown, the
 * chooser, Facebook and Twitter shares, the Home and Back buttons, the more-apps grid and the
 * sliding panel with its chevron.
 */
package destiny.missyouphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import media.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private String path;

    @Before
    public void setUp() throws Exception {
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(media);
        // The 40x30 red picture acts as the file the editor just saved.
        path = MainActivityTest.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.png"),
                Color.RED).getAbsolutePath();
        AdHelper.savedPath = path;
        // With no album bitmap set, each screen starts on the editor's path unless a test changes
        // these fields.
        AdHelper.savedBitmap = null;
        // Fresh, empty lists so that no app entries remain from Splash tests run earlier in the
        // same process.
        Splash.apps = new ArrayList<>();
        Splash.moreApps = new ArrayList<>();
    }

    /**
     * Builds one entry with the same keys Splash uses, with a store link made from the name.
     */
    private static HashMap<String, String> app(String name) {
        HashMap<String, String> app = new HashMap<>();
        app.put(Splash.nameKey, name);
        app.put(Splash.linkKey, "market://details?id=" + name);
        return app;
    }

    private static String shown(Share_Activity share) {
        // A width of 40 shows the whole picture was loaded from the file, not a scaled copy.
        assertEquals(40, ((BitmapDrawable) share.mainImage.getDrawable()).getBitmap().getWidth());
        return share.pathText.getText().toString();
    }

    @Test
    public void showsTheSavedPictureFromEditorOrAlbum() throws Exception {
        assertEquals(path, shown(Robolectric.setupActivity(Share_Activity.class)));

        // A first screen decodes the file, and its bitmap is reused as the bitmap an album tap
        // would have set.
        AdHelper.savedBitmap = ((BitmapDrawable) Robolectric.setupActivity(Share_Activity.class)
                .mainImage.getDrawable()).getBitmap();
        // With the editor's path cleared and only the album's path set, the path text must come
        // from selectedPath.
        AdHelper.savedPath = null;
        AdHelper.selectedPath = path;
        assertEquals(path, shown(Robolectric.setupActivity(Share_Activity.class)));
    }

    @Test
    public void shareSendsTheImageThroughTheMediaStore() {
        // The img_more button is expected to open a system chooser rather than a particular app.
        Share_Activity share = Robolectric.setupActivity(Share_Activity.class);
        share.findViewById(R.id.img_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real SEND intent as an extra, so it is unpacked here.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture travels as a media-store content URI from the provider set up in setUp, not
        // as a file URI.
        assertTrue(stream.toString().startsWith("content://media/external/images/media/"));
    }

    @Test
    public void facebookGetsTheImageWhenInstalled() throws Exception {
        // Before any Facebook activity is registered, the click must only show the not-installed
        // message.
        Share_Activity share = Robolectric.setupActivity(Share_Activity.class);
        share.findViewById(R.id.img_fb).performClick();
        assertEquals("Facebook is not installed...", ShadowToast.getTextOfLatestToast());

        ComponentName composer = new ComponentName("com.facebook.katana", "com.facebook.composer.ShareHandler");
        // Registers an activity in that package with a SEND filter for images, which the screen is
        // expected to find and target directly.
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(composer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(composer, filter);
        // The second click runs with the composer now known to the package manager.
        share.findViewById(R.id.img_fb).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(composer, send.getComponent());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));
    }

    @Test
    public void twitterDoesNothingOffline() {
        // Sets no active network before the screen starts.
        Host.network(false);
        Share_Activity share = Robolectric.setupActivity(Share_Activity.class);
        share.findViewById(R.id.img_twitter).performClick();
        // Offline, the Twitter button must neither show a message nor start anything.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void homeOpensSplash() {
        Share_Activity share = Robolectric.setupActivity(Share_Activity.class);
        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(Splash.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP is expected so that going Home returns to the Splash already on the back
        // stack.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Draws frames until the panel's slide has settled. */
    private static void settle(SlidingUpPanelLayout panel) {
        // 50 steps of 20 ms give the slide about one second of simulated time to finish.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // computeScroll is called by hand to advance the panel's animation after each tick,
            // since nothing draws frames here.
            panel.computeScroll();
        }
    }

    @Test
    public void moreAppsPanel() {
        Share_Activity share = Robolectric.setupActivity(Share_Activity.class);
        // With empty lists the placeholder iv is shown and the grid grvb stays hidden.
        assertEquals(View.VISIBLE, share.findViewById(R.id.iv).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.grvb).getVisibility());

        // One entry in apps and two in moreApps, so the grid's count shows which list it uses.
        Splash.apps.add(app("first"));
        Splash.moreApps.add(app("more1"));
        Splash.moreApps.add(app("more2"));
        share = Robolectric.setupActivity(Share_Activity.class);
        GridView grid = share.findViewById(R.id.grvb);
        assertEquals(View.GONE, share.findViewById(R.id.iv).getVisibility());
        // Two cells means the grid reads moreApps, not apps.
        assertEquals(2, grid.getAdapter().getCount());
        // Cell 1 is built directly through the adapter to check its label.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals(Splash.moreApps.get(1).get(Splash.nameKey), ((TextView) cell.findViewById(R.id.appname)).getText());
        // Clicking position 1 must open moreApps entry 1's link with ACTION_VIEW.
        grid.performItemClick(null, 1, 0);
        Intent view = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Splash.moreApps.get(1).get(Splash.linkKey), view.getDataString());

        SlidingUpPanelLayout panel = share.findViewById(R.id.sliding_layout);
        ImageView chevron = share.findViewById(R.id.btntxt);
        // Expanding the panel should turn the chevron to point down.
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        settle(panel);
        assertEquals(R.drawable.chevron_double_down, shadowOf(chevron.getDrawable()).getCreatedFromResId());
        // A tap on the faded screen above the panel.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Point (10,10) lies in the dimmed area above the expanded panel; a down then up there
            // counts as a tap.
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
        settle(panel);
        // After the tap the panel must be collapsed and the chevron turned back to point up.
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertEquals(R.drawable.chevron_double_up, shadowOf(chevron.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backClosesTheScreen() {
        Share_Activity share = Robolectric.setupActivity(Share_Activity.class);
        // Back must finish Share_Activity itself.
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }
}
