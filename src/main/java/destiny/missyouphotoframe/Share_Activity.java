/*
 * Shows the finished frame image, lets the user share it through the system chooser or straight to
 * one of three social apps, and lists promoted apps in a sliding panel. onCreate picks the image
 * path from AdHelper's static state and decodes both the preview and the bitmap to share. It fills
 * the grid from Splash.moreApps, which Splash's fetch task fills beforehand. Every share route
 * first inserts shareBitmap into the MediaStore and sends the resulting content URI as
 * EXTRA_STREAM. onDestroy clears AdHelper.savedBitmap, which changes the path the next onCreate
 * reads.
 */
package destiny.missyouphotoframe;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Share_Activity extends Activity {

	private Uri imageUri;
	ImageView mainImage, chevronButton;
	TextView pathText;
	/**
	 * previewBitmap and loadedBitmap only feed mainImage; shareBitmap is decoded again from the
	 * same path and is the one every share route inserts into the MediaStore.
	 */
	private Bitmap previewBitmap, loadedBitmap, shareBitmap;
	/**
	 * shareIntent, activityInfo and componentName are rebuilt on each direct-share tap, so nothing
	 * carries over between taps.
	 */
	private Intent shareIntent;
	private ActivityInfo activityInfo;
	private SlidingUpPanelLayout slidingPanel;
	private ComponentName componentName;
	private GridView gridView;
	private ImageView emptyView;
	private AppGridAdapter adapter;

	/**
	 * Asks the PackageManager for the package; the lookup throws when the package is absent, and
	 * the catch turns that into false.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Writes shareBitmap into the MediaStore as a new image titled photo, so each call adds
	 * another gallery entry. It then hands the content URI to the system chooser so the user picks
	 * the target. If insertImage returns null, Uri.parse throws and the catch only logs, so
	 * nothing opens.
	 */
	private void shareImage() {
		try {
			Toast.makeText(getApplicationContext(), "Share Image",
					Toast.LENGTH_SHORT).show();
			String path = MediaStore.Images.Media.insertImage(
					getContentResolver(), shareBitmap, "photo", null);
			Uri screenshotUri = Uri.parse(path);
			Intent emailIntent = new Intent();
			emailIntent.setAction(Intent.ACTION_SEND);
			emailIntent.setType("image/*");
			emailIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
			Intent chooserIntent = Intent.createChooser(emailIntent,
					"Share image using");
			startActivity(chooserIntent);

		} catch (Exception e) {
			Log.i("Exception", e.getMessage().toString());
		}
	}

	/**
	 * True when an active network exists and is connected or connecting; an exception from the
	 * service lookup is printed and yields false.
	 */
	public boolean isNetworkAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns to Splash; FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing Splash in
	 * this task instead of stacking another on top.
	 */
	public void home(View v) {
		Intent i = new Intent(getApplicationContext(), Splash.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (isNetworkAvailable()) {
		} else {
		}
		startActivity(i);
	}

	/**
	 * One click handler for all share buttons, dispatched by view id. Every branch catches its
	 * own exceptions.
	 */
	public void img_share_click(View v) {
		switch (v.getId()) {

		case R.id.img_more:
			try {

				// imageUri is set in onCreate from the same path as shareBitmap, so non-null here
				// means a path was read; shareBitmap non-null means it was decoded.
				if (imageUri != null && shareBitmap != null) {
					shareImage();
				} else {
					Toast.makeText(getApplicationContext(), "Image Not Loaded",
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				Log.i("Exception", e.getMessage().toString());

			}

			break;
		case R.id.img_fb:

			// Direct share: the image is inserted first, then the activities that handle this SEND
			// intent are listed and the first whose class name contains the target's name is
			// started explicitly. If none matches, nothing starts, although the image was already
			// inserted.
			if (isPackageInstalled("com.facebook.katana")) {
				try {
					String path = MediaStore.Images.Media.insertImage(
							getContentResolver(), shareBitmap, "photo", null);
					Uri uri = Uri.parse(path);
					shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/png");
					shareIntent.putExtra(Intent.EXTRA_TEXT, AdHelper.appTitle
							+ " Create By : " + AdHelper.storeUrl);
					shareIntent.putExtra(Intent.EXTRA_SUBJECT,
							(String) v.getTag(R.string.app_name));
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					for (ResolveInfo info : v.getContext().getPackageManager()
							.queryIntentActivities(shareIntent, 0)) {
						// Matching is a substring test on the activity class name, not the package
						// name; the break stops after the first hit, so only one target starts.
						if (info.activityInfo.name.contains("facebook")) {
							activityInfo = info.activityInfo;
							componentName = new ComponentName(
									activityInfo.applicationInfo.packageName,
									activityInfo.name);
							// setComponent pins the intent to the matched activity, so no chooser
							// appears.
							shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);

							// The start goes through the view's context, and NEW_TASK lets it
							// succeed even when that context is not an Activity.
							shareIntent
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							shareIntent.setComponent(componentName);
							Toast.makeText(getApplicationContext(),
									"Share With Facebook", Toast.LENGTH_SHORT)
									.show();
							v.getContext().startActivity(shareIntent);
							break;
						}
					}

				} catch (Exception e) {
					// Any failure while inserting, resolving or starting is reported the same way,
					// as the image not being loaded.
					Toast.makeText(getApplicationContext(), "Image Not Loaded",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(getApplicationContext(),
						"Facebook is not installed...", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.img_twitter:

			// Unlike the previous route, this one also needs a network; with none, the branch ends
			// without any message.
			if (isNetworkAvailable()) {
				if (isPackageInstalled("com.twitter.android")) {
					try {
						String path = MediaStore.Images.Media.insertImage(
								getContentResolver(), shareBitmap, "photo", null);
						Uri uri = Uri.parse(path);
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/png");
						shareIntent.putExtra(Intent.EXTRA_TEXT,
								AdHelper.appTitle + " Create By : "
										+ AdHelper.storeUrl);
						shareIntent.putExtra(Intent.EXTRA_SUBJECT,
								(String) v.getTag(R.string.app_name));
						shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
						for (ResolveInfo info : v.getContext()
								.getPackageManager()
								.queryIntentActivities(shareIntent, 0)) {
							if (info.activityInfo.name.contains("twitter")) {
								activityInfo = info.activityInfo;
								componentName = new ComponentName(
										activityInfo.applicationInfo.packageName,
										activityInfo.name);
								shareIntent
										.addCategory(Intent.CATEGORY_LAUNCHER);
								shareIntent.setFlags(
										Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
								shareIntent.setComponent(componentName);
								Toast.makeText(getApplicationContext(),
										"Share With Twitter", Toast.LENGTH_SHORT)
										.show();
								v.getContext().startActivity(shareIntent);
								break;
							}
						}

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Image Not Loaded",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"Twitter is not installed...", Toast.LENGTH_SHORT)
							.show();
				}
			} else {

				break;

			}
			break;
		case R.id.img_instagram:

			// Same flow as the previous route; with no network it reaches the end of the switch
			// silently.
			if (isNetworkAvailable()) {
				if (isPackageInstalled("com.instagram.android")) {
					try {
						String path = MediaStore.Images.Media.insertImage(
								getContentResolver(), shareBitmap, "photo", null);
						Uri uri = Uri.parse(path);
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/png");
						shareIntent.putExtra(Intent.EXTRA_TEXT,
								AdHelper.appTitle + " Create By : "
										+ AdHelper.storeUrl);
						shareIntent.putExtra(Intent.EXTRA_SUBJECT,
								(String) v.getTag(R.string.app_name));
						shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
						for (ResolveInfo info : v.getContext()
								.getPackageManager()
								.queryIntentActivities(shareIntent, 0)) {
							if (info.activityInfo.name.contains("instagram")) {
								activityInfo = info.activityInfo;
								componentName = new ComponentName(
										activityInfo.applicationInfo.packageName,
										activityInfo.name);
								shareIntent
										.addCategory(Intent.CATEGORY_LAUNCHER);
								shareIntent.setFlags(
										Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
								shareIntent.setComponent(componentName);
								Toast.makeText(getApplicationContext(),
										"Share With Instagram",
										Toast.LENGTH_SHORT).show();
								v.getContext().startActivity(shareIntent);
								break;
							}
						}
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Image Not Loaded",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Instagram is not installed...", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);
		pathText = findViewById(R.id.txtpath);
		chevronButton = findViewById(R.id.btntxt);
		mainImage = findViewById(R.id.main);
		gridView = findViewById(R.id.grvb);
		emptyView = findViewById(R.id.iv);

		// If Splash has never run, Splash.apps is null and the resulting exception is swallowed
		// below, leaving both views as the layout declares them.
		try {

			// The check reads Splash.apps but the grid shows Splash.moreApps. The fetch puts
			// entries 0–8 into apps and the rest into moreApps, so nine fetched entries give a
			// full apps list and an empty grid here.
			if (Splash.apps.size() >= 1) {
				adapter = new AppGridAdapter(Share_Activity.this, Splash.moreApps);
				gridView.setAdapter(adapter);
				emptyView.setVisibility(View.GONE);
				// The adapter holds this same list, so shuffling after setAdapter still reorders
				// what the grid draws, and the click handler below indexes the same list, keeping
				// positions aligned.
				Collections.shuffle(Splash.moreApps);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				try {
					// Position i indexes moreApps directly; a missing link or no app able to view
					// it is swallowed by the catch.
					Uri uri = Uri.parse(Splash.moreApps.get(i).get(Splash.linkKey).toString());
					Intent viewIntent = new Intent(Intent.ACTION_VIEW,
							uri);
					startActivity(viewIntent);

				} catch (Exception e) {
				}
			}
		});

		// With no bitmap held in AdHelper, the image comes from savedPath; otherwise it comes from
		// AdHelper.selectedPath. In both cases the preview, the path text, imageUri
		// and shareBitmap come from the same path.
		if (AdHelper.savedBitmap == null) {
			// decodeFile returns null for a missing or undecodable file, which leaves the preview
			// blank and makes the More button report Image Not Loaded.
			previewBitmap = BitmapFactory.decodeFile(AdHelper.savedPath);
			mainImage.setImageBitmap(previewBitmap);
			pathText.setText(AdHelper.savedPath);

			imageUri = Uri.parse(AdHelper.savedPath);
			shareBitmap = BitmapFactory.decodeFile(AdHelper.savedPath);
		} else {
			loadedBitmap = BitmapFactory.decodeFile(AdHelper.selectedPath);
			mainImage.setImageBitmap(loadedBitmap);
			pathText.setText(AdHelper.selectedPath);

			imageUri = Uri.parse(AdHelper.selectedPath);
			shareBitmap = BitmapFactory.decodeFile(AdHelper.selectedPath);
		}
		slidingPanel = findViewById(R.id.sliding_layout);
		slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
			}

			@Override
			public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
					SlidingUpPanelLayout.PanelState newState) {
				// The chevron shows where the panel can move: up while collapsed, down in any
				// other state.
				if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
					chevronButton.setImageResource(R.drawable.chevron_double_up);
				} else {
					chevronButton
							.setImageResource(R.drawable.chevron_double_down);
				}
			}
		});

		// Tapping the faded area over the content collapses the panel.
		slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// With the static bitmap cleared, a later Share_Activity reads AdHelper.savedPath unless
		// AdHelper.savedBitmap is set again first.
		AdHelper.savedBitmap = null;
		shareBitmap = null;
		super.onDestroy();
	}

	/**
	 * Grid adapter over app maps keyed by Splash's static keys; getCount follows the list size,
	 * and clicks are resolved by the activity against the same list rather than through getItem.
	 */
	public class AppGridAdapter extends BaseAdapter {

		Context context;
		HashMap<String, String> currentItem = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> items;
		LayoutInflater inflater;

		public AppGridAdapter(Context context,
				ArrayList<HashMap<String, String>> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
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
			// A fresh cell is inflated on every call; the recycled view argument is not reused.
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View gridView = inflater.inflate(R.layout.splash_adview_listitem,
					viewGroup, false);

			// A failure while filling the cell, such as a missing name, is swallowed and the cell
			// is returned unfilled; Picasso loads the icon asynchronously into the circular view.
			try {
				currentItem = items.get(position);
				String imagePath = currentItem.get(Splash.iconKey);
				TextView textView = gridView
						.findViewById(R.id.appname);
				CircularImageView imageView = gridView
						.findViewById(R.id.appicon);
				textView.setText(currentItem.get(Splash.nameKey).toString());
				Picasso.with(getApplicationContext()).load(imagePath).into(imageView);

			} catch (Exception e) {
			}

			return gridView;
		}

	}

}
