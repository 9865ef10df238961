package destiny.missyouphotoframe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/** Asks whether to leave the app; Splash opens it on Back. */
public class Exit_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_activity);
    }

    /** Closes every activity of the app. */
    public void yes(View v) {
        finishAffinity();
    }

    /** Closes only this screen, so Splash shows again. */
    public void no(View v) {
        finish();
    }
}
