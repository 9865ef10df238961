/*
 * Start screen: it initialises the Facebook SDK and AdHelper's ads, asks for storage and camera
 * permissions, and, when online, fetches a JSON list of promoted apps to fill a grid. AppFetchTask
 * splits the fetched entries into the static lists apps (first nine) and moreApps (the rest),
 * which Share_Activity later reads through the static fields. The static key strings name both the
 * JSON fields and the map keys, so one constant serves for parsing and for display. Buttons lead
 * to MainActivity or MyCreationActivity with interstitial ads, and back opens Exit_Activity.
 */
package destiny.missyouphotoframe;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {
    static SharedPreferences prefs;
    /**
     * dataKey names the top-level JSON array; each of the other keys names both a field in every
     * array element and the matching key in every app map.
     */
    static String dataKey = "data";
    static String nameKey = "app_name";
    static String linkKey = "app_link";
    static String iconKey = "app_icon";
    static String colorKey = "item_color";
    static String starKey = "star_icon";
    static String installKey = "item_install";
    static String accountKey = "account_link";
    /**
     * Public static so other activities can read them; onCreate replaces all three with new empty
     * lists on every creation, discarding earlier fetches.
     */
    public static ArrayList<HashMap<String, String>> apps, reserveApps, moreApps;
    LinearLayout startButton, albumButton;
    ImageView emptyView;
    GridView gridView;
    AdGridAdapter adapter;
    private ProgressDialog progressDialog;
    private int writePermission;
    private String apiUrl = "https://data.example/json_data/list_11.php";
    JSONArray appsArray = null;
    int counter = 0, index = 0;
    String permissionMessage = "Storage Permission required for this app";

    /**
     * Both buttons share one listener, which tells them apart by its which argument.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener okListener) {

        new AlertDialog.Builder(Splash.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener).setNegativeButton("Cancel", okListener)
                .create()
                .show();

    }

    /**
     * Checks write, camera and read permissions and requests all missing ones together under
     * request code 1, which onRequestPermissionsResult matches. Returns true only when all three
     * are already granted; false means a request is in flight and its answer arrives later,
     * asynchronously.
     */
    private boolean requestStoragePermissions() {
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        //Adding Storage Write permission
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
        }
        //Adding Camera permission
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(CAMERA);
        }
        //Adding Storage Read permission
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(Splash.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);

        } else {
            return true;
        }
        return false;
    }


    /**
     * True when an active network is connected or connecting; unlike the other checks here,
     * exceptions are not caught.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Back opens Exit_Activity instead of finishing; CLEAR_TOP removes activities above an
     * existing instance of it.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(),
                Exit_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        //Facebook Initialize
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdHelper.loadAdMobInterstitial(this, AdHelper.adMobInterstitialId);

        AdHelper.loadNativeAd(this, findViewById(R.id.native_ad_container));

        // The preferences file is named after AdHelper.packageName and opened in private mode.
        prefs = getSharedPreferences(AdHelper.packageName, MODE_PRIVATE);
        startButton = findViewById(R.id.ivstart);
        albumButton = findViewById(R.id.ivalbum);
        emptyView = findViewById(R.id.iv);
        // Checks run only above API 21, and the returned value is ignored because any grant
        // arrives later through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > 21) {
            if (requestStoragePermissions()) {

            } else {
            }
        }

        gridView = findViewById(R.id.gridView1);

        // Recreated before the fetch starts, so AppFetchTask always appends to empty lists.
        apps = new ArrayList<>();
        reserveApps = new ArrayList<>();
        moreApps = new ArrayList<>();

        if (isNetworkAvailable()) {
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            try {
                // execute runs doInBackground on a worker thread; the grid adapter is only
                // attached afterwards in onPostExecute, on the UI thread.
                new AppFetchTask().execute();
            } catch (Exception e) {
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {

                    // Position i indexes apps, the same list AdGridAdapter displays; a missing
                    // link or no handler is swallowed.
                    Uri uri = Uri.parse(apps.get(i).get(linkKey).toString());
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(viewIntent);

                } catch (Exception e) {
                }

            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Splash.this, MyCreationActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

                // The interstitial appears after the new activity has been started, and only if
                // one has finished loading.
                if (AdHelper.adMobInterstitial.isLoaded()) {
                    AdHelper.adMobInterstitial.show();
                }
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the album button, the ad is handled through AdHelper before MainActivity
                // is started.
                AdHelper.showInterstitialAd(Splash.this);
                try {
                    Intent i = new Intent(Splash.this, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } catch (Exception e) {
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the interstitial object is destroyed here; the static app lists stay reachable for
        // Share_Activity.
        if (AdHelper.interstitialAd != null) {
            AdHelper.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 1, the one requestStoragePermissions uses, is handled.
        switch (requestCode) {
            case 1:
                // Both storage permissions default to granted, so one absent from the result
                // arrays counts as granted; the loop then overwrites them with the real results.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    // The rationale dialog needs both read and write denied plus a rationale
                    // allowed; for example, read denied and write granted skips it entirely.
                    if (perms.get(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                            perms.get(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            ) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {

                            showMessageDialog(permissionMessage, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    switch (i) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // OK requests the permissions again; Cancel matches no
                                            // case, so the dialog just closes.
                                            requestStoragePermissions();
                                            break;

                                    }
                                }
                            });

                        }

                    }
                }

                break;

        }
    }


    /**
     * Always reports nine cells, the most AppFetchTask ever puts into apps; when apps holds fewer,
     * getView's catch leaves the extra cells unfilled.
     */
    public class AdGridAdapter extends BaseAdapter {

        Context context;
        HashMap<String, String> currentItem = new HashMap<>();
        ArrayList<HashMap<String, String>> items;
        LayoutInflater inflater;

        public AdGridAdapter(Context context,
                             ArrayList<HashMap<String, String>> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return 9;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new cell is inflated per call and filled from the map at the same position.
            View gridView = inflater.inflate(R.layout.splash_adview_listitem, viewGroup, false);

            try {
                currentItem = items.get(position);
                String imagePath = currentItem.get(iconKey);
                TextView textView = gridView.findViewById(R.id.appname);
                CircularImageView imageView = gridView.findViewById(R.id.appicon);
                textView.setText(currentItem.get(nameKey).toString());
                Picasso.with(getApplicationContext()).load(imagePath).into(imageView);
            } catch (Exception e) {
            }
            return gridView;
        }
    }

    /**
     * Fetches the promoted-app list off the UI thread, fills the static lists in doInBackground,
     * then binds the grid in onPostExecute.
     */
    private class AppFetchTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
                progressDialog = new ProgressDialog(Splash.this);
          }

        protected Void doInBackground(Void... arg0) {

            ServiceHandler sh = new ServiceHandler();
            // The api.url system property, when set, overrides apiUrl.
            String url = System.getProperty("api.url", apiUrl);
            String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);

            Log.d("Response: ", "> " + jsonStr);

            // A null response skips parsing and leaves all lists empty, so the grid later shows
            // nine unfilled cells.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    appsArray = jsonObj.getJSONArray(dataKey);

                    // getString throws when an element lacks any of the seven fields; the catch
                    // then ends parsing, keeping the entries already added.
                    for (int i = 0; i < appsArray.length(); i++) {

                        JSONObject d = appsArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();

                        map.put(nameKey, d.getString(nameKey));
                        map.put(linkKey, d.getString(linkKey));
                        map.put(accountKey, d.getString(accountKey));
                        map.put(iconKey, d.getString(iconKey));
                        map.put(colorKey, d.getString(colorKey));
                        map.put(installKey, d.getString(installKey));
                        map.put(starKey, d.getString(starKey));

                        Log.i("App Name :", "" + d.getString(nameKey));

                        // Elements 0–8 go into apps and later ones into moreApps; for example, 14
                        // elements give 9 in apps and 5 in moreApps. Each list is reshuffled after
                        // every insert, so the final order is random.
                        if (i < 9) {
                            apps.add(map);
                            Collections.shuffle(apps);
                        } else if (i > 8) {
                            moreApps.add(map);
                            Collections.shuffle(moreApps);
                        }
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler",
                        "Couldn't get any data from the url");
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground; the adapter wraps the live apps list, so the
         * grid shows whatever was parsed.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {

                adapter = new AdGridAdapter(Splash.this, apps);
                gridView.setAdapter(adapter);

            } catch (Exception e) {
            }
        }
    }
}
