/*
 * Lets the user edit a saved contact's name, number, picture and call video, then writes the
 * changes through DatabaseHelper and opens DetailActivity. onCreate reads the current values from
 * the launching intent's extras, fills the fields, shows the picture, and starts a native ad load
 * into adContainer. Tapping the picture or the video label starts a picker, and onActivityResult
 * takes the result by request code. Code 77 crops the picked image and stores its URI string in
 * path. Code 7 copies the picked video into updatedFile. The save listener checks the text fields
 * and uses updatedFile and thumbnailBytes to choose what to store and pass on.
 */
package com.ralvovo.ronaldo.video.rondoldo.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvovo.ronaldo.video.R;
import com.ralvovo.ronaldo.video.rondoldo.data.DatabaseHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditActivity extends Activity {

    final int constant = 11;
    /**
     * Values passed in by the caller; videoPath is written back unchanged unless a newly copied
     * video replaces it on save.
     */
    String contactName, phoneNumber,videoPath;
    ImageView doneButton, backButton;
    TextView videoImageView;
    UnifiedNativeAd nativeAd;
    FrameLayout adContainer;
    EditText nameEdit, phoneEdit;
    ImageView userPic;
    private Bitmap bitmap;
    private Uri imageUri;
    private MediaController mediaController;
    /**
     * Picture reference from the intent, replaced by the picked image's content URI string after a
     * pick; it is stored as is in the database.
     */
    private String path;
    DatabaseHelper dbHelper;
    byte[] thumbnailBytes = null;
    /**
     * Zero-based index from the intent; the database row is addressed as position + 1, so position
     * 0 updates row 1.
     */
    int position ;
    boolean deleted = false;
    /**
     * Gates handling of image picker results (request code 77).
     */
    private boolean canPick = true;
    private int flags = 0;
    /**
     * selectedFile is the picked source video; updatedFile is its copy and stays null until a copy
     * succeeds, which is what save checks.
     */
    File selectedFile,updatedFile = null;

    /**
     * Resolves a content URI to a filesystem path by reading the DATA column of the matching media
     * row, or returns null for a null URI or no match.
     */
    private String getRealPathFromUri(final Uri uri) {
        if (null == uri)
            return null;
        String data = null;
        Cursor cursor;
        String[] projection = {MediaStore.Images.Media.DATA};
        // Above API 19 a document URI has an id of the form "type:id". Only the numeric part is
        // looked up by _ID in the external video table. Any other URI is queried directly.
        if (Build.VERSION.SDK_INT > 19 && DocumentsContract.isDocumentUri(this, uri)) {
            String wholeID = DocumentsContract.getDocumentId(uri);
            // For example, "video:42" gives "42", and "42" stays "42".
            String id = wholeID.substring(wholeID.indexOf(":") + 1);
            // MediaStore's image and video DATA constants name the same _data column, so the image
            // projection also works against the video table.
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, MediaStore.Video.Media._ID + "=?", new String[]{id}, null);
        } else
            cursor = getContentResolver().query(uri, projection, null, null, null);
        // A null cursor or a null column value throws NullPointerException here; it is caught and
        // the method returns null, as it does for an empty cursor.
        try {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst())
                data = cursor.getString(columnIndex).toString();
        } catch (NullPointerException e) {
        } finally {
            // The cursor is closed on every path, including the caught exception.
            if (cursor != null)
                cursor.close();
        }
        return data;
    }

    /**
     * Request code 77 comes from PickImageClickListener and 7 from PickVideoClickListener; any
     * other code or a cancelled pick changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        if (requestCode == 77 && resultCode == RESULT_OK && canPick) {
            imageUri = returnedIntent.getData();
            try {
                // Decodes the whole picked image at full size into memory before cropping.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);

                // Crop the picked image into a circle.
                Bitmap targetBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                        bitmap.getHeight(),Bitmap.Config.ARGB_8888);
                // The canvas draws into targetBitmap, which starts the same size as the source.
                Canvas canvas = new Canvas(targetBitmap);
                Paint paint = new Paint();
                Rect sourceRect = new Rect(0, 0, bitmap.getWidth(),
                        bitmap.getHeight());
                RectF targetRect = new RectF(sourceRect);
                paint.setAntiAlias(true);
                // Clearing to transparent keeps every pixel outside the oval transparent in the
                // result.
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(Color.RED);
                // The oval fills the whole bitmap rectangle, so a 400x300 image gives a 400-wide,
                // 300-tall ellipse; only a square image gives a true circle.
                canvas.drawOval(targetRect, paint);
                // SRC_IN keeps source pixels only where the oval was drawn; the oval's colour is
                // irrelevant, only its alpha counts.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, sourceRect, sourceRect, paint);
                // The original can be recycled because its pixels were already drawn into
                // targetBitmap.
                bitmap.recycle();

                userPic.setImageBitmap(targetBitmap);
                // This URI string is what save later stores as the picture reference.
                path =imageUri.toString();
                // The picture is read again after a restart, so the document grant must persist.
                getContentResolver().takePersistableUriPermission(imageUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                userPic.getDrawingCache(true);
            } catch (IOException e) {
                // If decoding fails, path and the shown picture keep their previous values.
                e.printStackTrace();
            }
        }
        if (resultCode == RESULT_OK && requestCode == 7) {
            // A video that has no file in the media store is not taken.
            String realPath = getRealPathFromUri(returnedIntent.getData());
            if (realPath == null)
                return;
            // The source file itself is left untouched; only a copy is used.
            selectedFile = new File(realPath);
                // The copy's name carries the pick time to the second, in the pattern
                // VID_yyyyMMdd_HHmmss.mp4.
                updatedFile = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Fake Video Call/" + File.separator
                        + "VID_" +
                        new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4");
                try {
                    // The previous video stays on disk here; it is removed only when the user
                    // saves.
                    org.apache.commons.io.FileUtils.copyFile(selectedFile, updatedFile);
                    Toast.makeText(EditActivity.this, " Video Updated!", Toast.LENGTH_SHORT).show();
                } catch (IOException exception) {
                    // A failed copy keeps the saved video.
                    updatedFile = null;
                    exception.printStackTrace();
                }
            }
        }

    /**
     * Leaves without writing anything, so unsaved edits and a copied video are not stored.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);
        // One shared helper instance is used for the contact update.
        dbHelper = DatabaseHelper.getInstance(this);

          adContainer = findViewById(R.id.adView);
        // The ad unit id is read from a string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this,
                getResources().getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // Only one ad reference is kept. The previous one is destroyed before it is
                // overwritten.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                // Inflated with no parent, because it is added to adContainer only after every
                // asset is bound.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.nativeadlayout, null);

                UnifiedNativeAd ad = nativeAd;
                // Set the media view.
                MediaView mediaView = adView.findViewById(R.id.ad_media);

                adView.setMediaView(mediaView);

                // Set other ad assets.
                TextView headline = adView.findViewById(R.id.ad_headline);
                headline.setText(ad.getHeadline());
                adView.setHeadlineView(headline);

                // Asset views are registered on the ad view first, because the visibility checks
                // below read them back through its getters.
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setBodyView(adView.findViewById(R.id.ad_body));

                Button callToAction = adView.findViewById(R.id.ad_call_to_action);
                callToAction.setText(ad.getCallToAction());
                adView.setCallToActionView(callToAction);

                ImageView icon = adView.findViewById(R.id.ad_app_icon);

                // Optional assets are shown only when present.
                if (ad.getPrice() == null) {
                    // INVISIBLE keeps the empty slot's space in the layout, whereas a missing icon
                    // is set to GONE and takes no space.
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(ad.getPrice());
                }

                if (ad.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(ad.getStore());
                }

                if (ad.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(ad.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (ad.getIcon() != null) {
                    icon.setImageDrawable(ad.getIcon().getDrawable());
                    icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    adView.setIconView(icon);
                } else {
                    icon.setVisibility(View.GONE);
                }

                if (ad.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(ad.getBody());
                }

                TextView advertiserView = adView.findViewById(R.id.ad_advertiser);
                advertiserView.setText(ad.getAdvertiser());
                adView.setAdvertiserView(advertiserView);

                // Images the media view adds later are stretched to fill it.
                if (mediaView != null) {
                    mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            if (child instanceof ImageView) {
                                ImageView image = (ImageView) child;
                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                image.setAdjustViewBounds(true);
                            }
                        }

                        @Override
                        public void onChildViewRemoved(View parent, View child) {

                        }
                    });
                }
                // Bound last, after every asset view has been registered and filled.
                adView.setNativeAd(ad);
                // Removing old views leaves only the newest ad in the container.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });

        // The listener only logs; a failed load leaves the container as it was.
        builder.withAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("TAG","ad loaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("TAG","failed to load");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        }).build().loadAd(new AdRequest.Builder().build());


        // The "path" extra must be present, since it is parsed and searched below without a null
        // check.
        contactName = getIntent().getStringExtra("name");
        phoneNumber = getIntent().getStringExtra("number");
        videoPath = getIntent().getStringExtra("videoPath");
        path = getIntent().getStringExtra("path");
        position = getIntent().getIntExtra("position",0);

        nameEdit = findViewById(R.id.nameEdit);
        phoneEdit = findViewById(R.id.phoneEdit);
        userPic = findViewById(R.id.userPic);

        doneButton = findViewById(R.id.done);
        backButton = findViewById(R.id.back);
        videoImageView = findViewById(R.id.videoImageView);

        // This first image is replaced by one of the two branches below.
        userPic.setImageURI(Uri.parse(path));

        // For a reference containing "resource", the text after the last dot is used as a drawable
        // name; for example, a path ending in ".face" looks up drawable face.
        if (path.contains("resource")) {
            Resources res = getResources();
            String s = path.substring(path.lastIndexOf(".") + 1);

            // getIdentifier returns 0 when no drawable has that name.
            int drawableId = res.getIdentifier(s, "drawable", getPackageName());
            userPic.setImageBitmap(((BitmapDrawable) res.getDrawable(drawableId)).getBitmap());
        } else {
            // Any other reference, such as a file path or content URI, is loaded asynchronously by
            // Glide.
            com.bumptech.glide.Glide.with(this).load(path)
                    .into(userPic);
        }

        nameEdit.setText(contactName);
        phoneEdit.setText(phoneNumber);

        mediaController = new MediaController(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The three click listeners below start the pickers and the save.
        videoImageView.setOnClickListener(new PickVideoClickListener());
        userPic.setOnClickListener(new PickImageClickListener());
        doneButton.setOnClickListener(new SaveClickListener());

    }

    /**
     * Opens a chooser over apps that offer video content; the result returns with request code 7.
     */
    final class PickVideoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Video"), 7);
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT is used because its grants can be made persistent, which
     * onActivityResult relies on for code 77.
     */
    final class PickImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 77);
        }
    }

    /**
     * Checks both fields, then takes one of three branches set by updatedFile and thumbnailBytes;
     * each updates row position + 1 and opens DetailActivity with the stored values.
     */
    final class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            String contactName = nameEdit.getText().toString();
            String contactNum = phoneEdit.getText().toString();

            // Only a truly empty string is rejected; a name of spaces passes.
            if (contactName.equalsIgnoreCase("")) {
                Toast.makeText(EditActivity.this, "Please Add Name!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (contactNum.equalsIgnoreCase("")) {
                Toast.makeText(EditActivity.this, "Please Add Number!", Toast.LENGTH_SHORT).show();
                return;
            }

            // No new video: the record is saved with the current picture path and the existing
            // video path.
            if (updatedFile == null && thumbnailBytes == null) {
                dbHelper.updateContact(position + 1, contactName, contactNum, path, videoPath);
                // Finishing after starting DetailActivity means Back from there does not return to
                // this edit screen.
                Intent intent = new Intent(EditActivity.this, DetailActivity.class);
                intent.putExtra("name", contactName);
                intent.putExtra("number", contactNum);
                intent.putExtra("path", path);
                intent.putExtra("position", position);
                intent.putExtra("videoPath", videoPath);
                startActivity(intent);
                finish();

            } else if (updatedFile == null && thumbnailBytes != null) {
                dbHelper.updateContact(position + 1, contactName, contactNum, path, videoPath);
                Intent intent = new Intent(EditActivity.this, DetailActivity.class);
                intent.putExtra("name", contactName);
                intent.putExtra("number", contactNum);
                // In this branch the "path" extra carries the thumbnail byte array instead of the
                // picture string.
                intent.putExtra("path", thumbnailBytes);
                intent.putExtra("position", position);
                intent.putExtra("videoPath", videoPath);
                startActivity(intent);
                finish();

            } else if (updatedFile != null && thumbnailBytes == null) {
                // The copied video's path replaces videoPath in both the database and the extras.
                // The old video file is deleted only now; the deleted flag keeps the result.
                deleted = new File(videoPath).delete();
                // updatedFile's path is both stored and passed on, so DetailActivity plays the new
                // copy.
                dbHelper.updateContact(position + 1, contactName, contactNum, path, updatedFile.toString());
                Intent intent = new Intent(EditActivity.this, DetailActivity.class);
                intent.putExtra("name", contactName);
                intent.putExtra("number", contactNum);
                intent.putExtra("path", path);
                intent.putExtra("position", position);
                intent.putExtra("videoPath", updatedFile.toString());
                startActivity(intent);
                finish();
            }
        }
    }
}
