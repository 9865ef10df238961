/*
 * Runs Splash against a local HttpServer whose address is passed in the api.url system property;
 * Host simulates the network and waits for the fetch. A list of 12 entries must split into 9 in
 * Splash.apps, which the grid shows, and 3 in Splash.moreApps. With a failed request or a broken
 * entry, only the entries parsed up to then are kept. Other tests check the offline placeholder,
 * the Start, Album and Back buttons, and the permission requests with the dialog shown when both
 * storage permissions are denied. tearDown clears the property and stops the server after each
 * test.
 */
package destiny.missyouphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // The property must go, or later tests would reach a server that has been stopped.
        System.clearProperty("api.url");
        // Also called in the middle of a test, so the server is checked before stopping it.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Entries named App 0 .. App n-1; the entry at {@code broken} lacks star_icon. */
    private static String list(int n, int broken) {
        // For example, list(2, 1) gives data holding App 0 with every field and App 1 without
        // star_icon.
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < n; i++) {
            // Every entry but the first gets a leading comma, so the JSON array stays valid.
            json.append(i == 0 ? "" : ",").append("{\"app_name\":\"App ").append(i)
                    .append("\",\"app_link\":\"market://details?id=app").append(i)
                    .append("\",\"account_link\":\"a\",\"app_icon\":\"\",\"item_color\":\"c\",\"item_install\":\"i\"")
                    .append(i == broken ? "}" : ",\"star_icon\":\"s\"}");
        }
        // The closing brackets close the data array and then the outer object.
        return json.append("]}").toString();
    }

    /** Starts Splash online against a list server on this machine that answers status and body. */
    private Splash fetch(int status, String body) throws Exception {
        // Port 0 asks the system for any free port, read back below from the server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path on the server gets the same status and body.
        server.createContext("/", exchange -> {
            // The header's length is the byte count of the UTF-8 body, so the client reads exactly
            // that body.
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The test expects Splash to use this property as its list URL, pointing at the local
        // server.
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/json_data/list_11.php");
        // The network must be reported as connected before Splash starts, or Splash is expected
        // not to fetch.
        Host.network(true);
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Waits until the grid has an adapter or the wait runs out.
        Host.awaitFetch(splash);
        return splash;
    }

    private static String cellName(Splash splash, int i) {
        // Builds a cell through the adapter with no view to reuse, so the label comes straight
        // from that position.
        View cell = splash.gridView.getAdapter().getView(i, null, splash.gridView);
        return ((TextView) cell.findViewById(R.id.appname)).getText().toString();
    }

    @Test
    public void fetchFillsNineCellsAndTheRestIntoMoreAppsAndACellOpensItsLink() throws Exception {
        // 12 complete entries: 9 are expected in apps and the other 3 in moreApps.
        Splash splash = fetch(200, list(12, -1));

        // Splash.prefs must be the private shared preferences named by AdHelper.packageName.
        assertSame(RuntimeEnvironment.getApplication().getSharedPreferences(AdHelper.packageName, 0), Splash.prefs);
        assertEquals(View.GONE, splash.emptyView.getVisibility());
        assertEquals(View.VISIBLE, splash.gridView.getVisibility());
        assertEquals(9, Splash.apps.size());
        assertEquals(3, Splash.moreApps.size());
        assertEquals(9, splash.gridView.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(Splash.apps.get(i).get(Splash.nameKey), cellName(splash, i));
            // substring(4) strips "App ", so each cell must show one of App 0 to App 8, whatever
            // their order.
            assertTrue(Integer.parseInt(cellName(splash, i).substring(4)) < 9);
        }
        // A click on cell 4 must open the link of apps entry 4.
        splash.gridView.performItemClick(null, 4, 0);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Splash.apps.get(4).get(Splash.linkKey), intent.getDataString());
    }

    @Test
    public void failedFetchOrBadEntryKeepsWhatWasParsed() throws Exception {
        // A 500 reply leaves apps empty.
        Splash splash = fetch(500, list(12, -1));
        assertEquals(0, Splash.apps.size());
        // The grid still has 9 cells, and they have empty labels.
        assertEquals(9, splash.gridView.getAdapter().getCount());
        assertEquals("", cellName(splash, 0));
        // Stops the first server and clears its URL before a second fetch starts a new one.
        tearDown();

        // Entry 3 lacks star_icon: entries 0 to 2 are kept and nothing reaches moreApps.
        splash = fetch(200, list(12, 3));
        // Exactly 3 apps means parsing stops at the broken entry.
        assertEquals(3, Splash.apps.size());
        assertEquals(0, Splash.moreApps.size());
        // Cell 3 has no entry behind it, so its label is empty.
        assertEquals("", cellName(splash, 3));
    }

    @Test
    public void offlineShowsThePlaceholder() {
        // No active network, so no fetch is expected.
        Host.network(false);
        Splash splash = Robolectric.setupActivity(Splash.class);
        assertEquals(View.VISIBLE, splash.emptyView.getVisibility());
        assertEquals(View.GONE, splash.gridView.getVisibility());
        // Offline, no adapter is set at all.
        assertNull(splash.gridView.getAdapter());
    }

    private static String nextScreen(Splash splash) {
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startAlbumAndBackOpenTheirScreens() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Start must open the editor, Album the album screen and Back the exit question.
        splash.startButton.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        splash.albumButton.performClick();
        assertEquals(MyCreationActivity.class.getName(), nextScreen(splash));
        splash.onBackPressed();
        assertEquals(Exit_Activity.class.getName(), nextScreen(splash));
    }

    @Test
    public void asksPermissionsAndExplainsWhenBothStorageOnesAreDenied() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The first request uses code 1 and asks for write storage, camera and read storage, in
        // that order.
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));

        // A rationale is set only for read storage, so the test expects the dialog to depend on
        // that permission.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.READ_EXTERNAL_STORAGE, true);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The first result grants read and denies write, so no dialog is expected; the second
        // denies both.
        int denied = PackageManager.PERMISSION_DENIED;

        // Read granted: no dialog.
        splash.onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_GRANTED, denied});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        splash.onRequestPermissionsResult(1, storage, new int[] {denied, denied});
        // Denying both storage permissions must bring up the explanation dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Storage Permission required for this app", shadowOf(dialog).getMessage().toString());
        // The positive button is expected to ask for the permissions again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main thread after the click, so a new request can be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // A request object different from the first one shows that a new request was made.
        assertTrue(shadowOf(splash).getLastRequestedPermission() != request);
    }

    @Test
    public void asksWriteStorageWhenOnlyCameraIsGranted() {
        // With camera already granted, only the two storage permissions should be asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Splash splash = Robolectric.setupActivity(Splash.class);
        // The order of the two storage permissions is checked as well.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
    }
}
