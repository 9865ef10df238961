package destiny.missyouphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric is the host. Marks the network connected, starts the launcher activity
 * that the manifest names and prints Splash's screen. The README's start command runs it; the
 * normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Host.network(true);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splash splash = (Splash) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Host.awaitFetch(splash);

        System.out.println("== " + splash.getString(R.string.app_name) + " ==");
        for (LinearLayout button : new LinearLayout[] {splash.startButton, splash.albumButton}) {
            System.out.println("[" + ((TextView) button.getChildAt(0)).getText() + "]");
        }
        for (int i = 0; splash.gridView.getAdapter() != null && i < splash.gridView.getAdapter().getCount(); i++) {
            ViewGroup cell = (ViewGroup) splash.gridView.getAdapter().getView(i, null, splash.gridView);
            System.out.println("app " + (i + 1) + ": " + ((TextView) cell.findViewById(R.id.appname)).getText());
        }
        System.out.println(Splash.moreApps.size() + " more apps");
    }
}
