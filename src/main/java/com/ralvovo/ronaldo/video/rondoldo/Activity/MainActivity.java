/*
 * Lists the rows from DatabaseHelper in a RecyclerView and opens DetailActivity for a tapped row,
 * putting a full-screen interstitial ad before some taps. onCreate loads an adaptive banner,
 * creates a first interstitial, wires the back and add buttons, then copies getAllItems into
 * people and hands the list to VideoAdapter. The adapter's click handler writes the detail Intent
 * into the static pendingIntent and bumps the "interadcount" counter in PreferenceStore. It then
 * either starts the Intent at once, or shows a loading dialog, loads a fresh interstitial and
 * starts the Intent when the ad closes or fails. The static fields let the ad listeners in
 * onCreate and in the adapter reach the same Intent, dialog and ad.
 */
package com.ralvovo.ronaldo.video.rondoldo.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvovo.ronaldo.video.R;
import com.ralvovo.ronaldo.video.rondoldo.data.DatabaseHelper;
import com.ralvovo.ronaldo.video.rondoldo.data.PreferenceStore;
import com.ralvovo.ronaldo.video.rondoldo.dialog.LoadingDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * 1-based index of the last tapped row, written by the click handler as realPosition + 1.
     */
    public static int selectedPosition;
    /**
     * Detail-screen Intent built by the latest tap; the interstitial listeners start whatever it
     * holds when an ad closes or fails, so a tap must set it before an ad is shown.
     */
    public static Intent pendingIntent;
    /**
     * Shown while a click-time interstitial loads; it is dismissed when that ad loads, fails or
     * opens.
     */
    public static LoadingDialog loadingDialog;
    /**
     * Replaced by a new instance on each ad-triggering tap, so the listener set in onCreate stays
     * attached only to the first instance.
     */
    public static InterstitialAd interstitialAd;
    private int offset = 0;
    public boolean adShown = false;
    SharedPreferences prefs;
    Button addButton;
    ImageView backButton;
    /**
     * Holds the "interadcount" tap counter that decides when an interstitial is shown.
     */
    PreferenceStore adCounter;
    private AdView bannerAd;
    FrameLayout adContainer;
    TextView loadingText;
    VideoAdapter adapter;
    RecyclerView listView;
    DatabaseHelper repository;
    ArrayList<VideoItem> people;
    private EditText nameInput;
    private EditText phoneInput;


    /**
     * Doesn't call super, so back does not finish this activity; it opens StartActivity on top of
     * it instead. The on-screen back button routes here too.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), StartActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        listView = findViewById(R.id.listView1);
        addButton = findViewById(R.id.addButton);
        nameInput = findViewById(R.id.nameEdit);
        phoneInput = findViewById(R.id.phoneEdit);
        backButton = findViewById(R.id.btn_back);
        adContainer = findViewById(R.id.adFrame);
        loadingText = findViewById(R.id.txtLoading);
        loadingDialog = new LoadingDialog();
        // The banner is created in code and added to adFrame so that its size can be set from the
        // screen width before loading.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.banner));
        adContainer.addView(bannerAd);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // Adaptive banners take a width in dp: widthPixels divided by density, e.g. 1080 px at
        // density 3.0 gives 360 dp, with the int cast dropping any fraction.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;


        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        // The size is set before loadAd; the request built above is used only for this banner.
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);

        adCounter = new PreferenceStore(this);
        prefs = getSharedPreferences("fake_pref", MODE_PRIVATE);
        // Loaded up front with a plain request; its listener below resets the tap counter and
        // starts pendingIntent when this ad is closed.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        Log.e("TAG", "interesial add loaded" + adCounter.getInt("interadcount"));

        interstitialAd.setAdListener(new AdListener() {
            public final void onAdClosed() {
                super.onAdClosed();
                adCounter.putInt("interadcount", 0);
                startActivity(pendingIntent);
            }
        });


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        backButton.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                onBackPressed();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AddNewPerson.class));
            }
        });
        // Copies every stored row into a new list for the adapter; with no rows the list stays
        // empty and the log below is skipped.
        repository = DatabaseHelper.getInstance(MainActivity.this);
        people = new ArrayList<>();
        for (VideoItem person : repository.getAllItems()) {
            people.add(person);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);

        adapter = new VideoAdapter(this, people);
        listView.setAdapter(adapter);
        // people.get(0) is read only when the list is non-empty, so the log line never indexes an
        // empty list.
        if (people.size() > 0) {
            adapter.notifyDataSetChanged();
            Log.e("TAG", "Arraylist size " + people.size() + " value of 0 " + people.get(0).title);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds each VideoItem to list_custom_layout, loading its picture from a URI or a drawable
     * name, and on tap builds the detail Intent and runs the interstitial counter.
     */
    public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        View currentView = null;
        Context context;
        /**
         * View types: non-null entries bind as typeItem; null entries get typeHeader and are left
         * unbound. getItemViewType returns only these two.
         */
        private final int typeItem = 1;
        private final int typeHeader = 0;
        private final int typeAd = 2;
        ArrayList<VideoItem> items = new ArrayList<>();
        /**
         * When non-zero, realPosition shifts adapter positions to leave room for ad slots; at 0
         * positions map one to one.
         */
        private int adInterval = 0;
        PreferenceStore counterStore;
        /**
         * Read only to check whether "interadcount" exists in the "fake_pref" file; the counter's
         * value itself is read and written through counterStore.
         */
        SharedPreferences prefs;

        public VideoAdapter(Context context, ArrayList<VideoItem> items) {
            this.context = context;
            this.items = items;
            counterStore = new PreferenceStore(context);
            prefs = this.context.getSharedPreferences("fake_pref", MODE_PRIVATE);
        }

        /**
         * Reports exactly items.size(); the adInterval branch only logs, and its division runs
         * only when adInterval is above 0.
         */
        @Override
        public int getItemCount() {
            if (items.size() > 0 && adInterval > 0) {
                if (items.size() > adInterval) {
                    Log.e("holder", items.size() / adInterval + " Size plus");
                }

            }

            Log.e("holder", items.size() + " items.size");
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (items.get(realPosition(position)) != null) {
                return typeItem;
            } else {
                return typeHeader;
            }
        }

        /**
         * Every view type inflates the same row layout, so the cast to ItemViewHolder in
         * onBindViewHolder holds for any type.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.list_custom_layout, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            Log.e("TAG", "position" + position + "real position " + realPosition(position));
            if (getItemViewType(position) == typeItem) {
                final ItemViewHolder holder = (ItemViewHolder) viewHolder;
                // Each bound row gets the same animated drawable loaded through Glide, which can
                // play GIF drawables.
                Glide.with(context).load(Integer.valueOf(R.drawable.gif)).into(holder.gifView);
                // Both branches load the picture the same way: an imagePath containing "/" is
                // parsed as a URI; otherwise the text after its last "." is the drawable name,
                // e.g. "R.drawable.pic1" gives "pic1", and a path with no "." is used whole
                // because lastIndexOf returns -1.
                if (position <= 2) {
                    if (items.get(realPosition(position)).imagePath.contains("/")) {
                        holder.picView.setImageURI(Uri.parse(items.get(realPosition(position)).imagePath));
                    } else {
                        Log.e("TAG", "path adapter" + items.get(realPosition(position)).imagePath);
                        String name = items.get(realPosition(position)).imagePath.substring(items.get(realPosition(position)).imagePath.lastIndexOf(".") + 1);
                        Resources res = context.getResources();
                        // A drawable with that name must exist and be a bitmap for the lookup and
                        // the BitmapDrawable cast below.
                        int id = res.getIdentifier(name, "drawable", context.getPackageName());
                        Bitmap bitmap = ((BitmapDrawable) res.getDrawable(id)).getBitmap();
                        holder.picView.setImageBitmap(bitmap);
                    }
                } else {
                    if (items.get(realPosition(position)).imagePath.contains("/")) {
                        holder.picView.setImageURI(Uri.parse(items.get(realPosition(position)).imagePath));
                    } else {
                        Log.e("TAG", "path adapter" + items.get(realPosition(position)).imagePath);
                        String name = items.get(realPosition(position)).imagePath.substring(items.get(realPosition(position)).imagePath.lastIndexOf(".") + 1);

                        Resources res = context.getResources();
                        int id = res.getIdentifier(name, "drawable", context.getPackageName());


                        Bitmap bitmap = ((BitmapDrawable) res.getDrawable(id)).getBitmap();
                        holder.picView.setImageBitmap(bitmap);
                    }

                }
                holder.nameText.setText(items.get(realPosition(position)).title);
                holder.numberText.setText(items.get(realPosition(position)).number);


                // position is the final parameter of this bind, so the listener acts on the row as
                // it was bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Counts taps in PreferenceStore; the count goes back to 0 only when an
                        // interstitial is closed.
                        int value = counterStore.getInt("interadcount");
                        value++;
                        counterStore.putInt("interadcount", value);
                        MainActivity.selectedPosition = realPosition(position) + 1;
                        Log.e("TAG", "video path " + items.get(realPosition(position)).videoPath + "image path " + items.get(realPosition(position)).imagePath);

                        pendingIntent = new Intent(context, DetailActivity.class);
                        pendingIntent.putExtra("name", items.get(realPosition(position)).title);
                        pendingIntent.putExtra("number", items.get(realPosition(position)).number);
                        if (!items.get(realPosition(position)).imagePath.contains("/")) {
                            Log.e("TAG", "Log image path main " + items.get(realPosition(position)).imagePath);
                            String path = "android.resource://" + context.getPackageName() + "/R.drawable." + items.get(realPosition(position)).imagePath;

                            Log.e("TAG", "Log image path main " + path);
                            pendingIntent.putExtra("path", path);
                        } else {
                            pendingIntent.putExtra("path", items.get(realPosition(position)).imagePath);
                        }
                        if (!items.get(realPosition(position)).videoPath.contains("/")) {
                            Log.e("TAG", "Log video path main " + items.get(realPosition(position)).videoPath);
                            String pathVideo = "android.resource://" + context.getPackageName() + "/R.raw." + items.get(realPosition(position)).videoPath;
                            Log.e("TAG", "Log video path main " + pathVideo);
                        }

                        // videoPath is passed as stored, whether it is a raw name or a URI.
                        pendingIntent.putExtra("videoPath", items.get(realPosition(position)).videoPath);
                        pendingIntent.putExtra("position", realPosition(position));

                        // While "fake_pref" lacks the key, the else branch stores 1 and opens the
                        // detail screen with no ad. Otherwise the incremented count decides: e.g.
                        // a stored 1 becomes 2 and meets the threshold below.
                        if (prefs.contains("interadcount")) {
                            Log.e("TAG", "Shared name" + counterStore.getInt("interadcount"));

                            // Every second click an interstitial is loaded and shown before the detail screen
                            if (counterStore.getInt("interadcount") >= 2) {
                                // The dialog covers the wait for the ad; both load outcomes below
                                // dismiss it.
                                loadingDialog.show(getSupportFragmentManager(), "");
                                // A new ad is created per trigger and put in the static field, so
                                // the listener set here, not the one from onCreate, handles it.
                                interstitialAd = new InterstitialAd(MainActivity.this);
                                interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
                                interstitialAd.loadAd(new AdRequest.Builder().build());

                                interstitialAd.setAdListener(new AdListener() {
                                    public final void onAdLoaded() {
                                        super.onAdLoaded();
                                        loadingDialog.dismiss(false, false);
                                        // The ad is shown as soon as it loads, and the detail
                                        // screen waits for onAdClosed.
                                        interstitialAd.show();
                                    }

                                    // On a failed load the detail screen opens anyway and the
                                    // counter keeps its value, so the next tap (count 3) tries an
                                    // ad again.
                                    public final void onAdFailedToLoad(int i) {
                                        super.onAdFailedToLoad(i);
                                        loadingDialog.dismiss(false, false);
                                        context.startActivity(pendingIntent);
                                    }

                                    public final void onAdClosed() {
                                        super.onAdClosed();
                                        counterStore.putInt("interadcount", 0);
                                        context.startActivity(pendingIntent);
                                    }

                                    public final void onAdOpened() {
                                        super.onAdOpened();
                                        loadingDialog.dismiss(false, false);
                                    }
                                });
                            } else {
                                // Below the threshold the detail screen opens with no ad.
                                context.startActivity(pendingIntent);
                            }
                        } else {
                            counterStore.putInt("interadcount", 1);
                            context.startActivity(pendingIntent);
                        }
                    }
                });
            }

        }

        /**
         * Finds the four row views once per inflated row so binding doesn't search the layout
         * again.
         */
        public final class ItemViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            TextView numberText;
            ImageView picView;
            ImageView gifView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.name);
                numberText = itemView.findViewById(R.id.number);
                picView = itemView.findViewById(R.id.pic);
                gifView = itemView.findViewById(R.id.ivGif);
            }
        }

        // Maps an adapter position to an index in items, skipping every third slot when ads are interleaved
        final int realPosition(int position) {
            // E.g. with ads, positions 2 and 3 both map to index 2 and position 5 maps to 5 - 1 =
            // 4.
            return adInterval == 0 ? (position) : position - position / 3;
        }
    }
}
