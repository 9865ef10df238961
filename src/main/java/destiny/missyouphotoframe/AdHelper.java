package destiny.missyouphotoframe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/**
 * The app's settings and ad slots, and the picture handed from the editor and the album to
 * Share_Activity.
 */
public class AdHelper {
    public static String packageName = "destiny.missyouphotoframe";
    public static String appTitle = "Miss You Photo Frame";
    public static String storeUrl = "market://details?id=" + packageName;
    public static String adMobInterstitialId = "ca-app-pub-0000000000000000/0000000000";
    static String fbNativeId = "000000000000000_000000000000000";
    static String fbInterstitialId = "000000000000000_000000000000001";

    public static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public static InterstitialAd interstitialAd;

    /** Set by MyCreationActivity together with selectedPath, the path it was read from. */
    public static Bitmap savedBitmap;
    /** The file MainActivity saved last. */
    public static String savedPath;
    public static String selectedPath;

    public static void loadAdMobInterstitial(Activity activity, String id) {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        adMobInterstitial.setAdUnitId(id);
        adMobInterstitial.loadAd();
    }

    public static void loadNativeAd(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity, fbNativeId);
        container.addView(adView);
        adView.loadAd();
    }

    /** Shows whichever interstitial has loaded; with none, loads the Audience Network one for next time. */
    public static void showInterstitialAd(Activity activity) {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(activity, fbInterstitialId);
            interstitialAd.loadAd();
        }
    }
}
