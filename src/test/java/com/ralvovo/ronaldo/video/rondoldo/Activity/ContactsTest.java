/*
 * Drives the contact screens under Robolectric as a person would: each test seeds rows through the
 * shared DatabaseHelper, opens screens, taps rows and buttons, and checks the intents each screen
 * starts, its toasts and the rows it writes. The helpers chain together, since open builds a
 * screen from the intent that started took from the screen before, and openEdit walks list, detail
 * and edit that way. newDatabase runs before each test so every test begins with an empty table
 * and a documents provider for the media URIs.
 */
package com.ralvovo.ronaldo.video.rondoldo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralvovo.ronaldo.video.R;
import com.ralvovo.ronaldo.video.rondoldo.data.DatabaseHelper;
import com.ralvovo.ronaldo.video.rondoldo.data.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Jobs 1 to 8: the splash, the start screen and the contact list with its add, detail and edit
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * The path the list hands to the detail for a row saved as "pic1"; DetailActivity takes the
     * text after its last ".", which is "pic1", as the drawable name.
     */
    static final String PIC1_PATH = "android.resource://com.ralvovo.ronaldo.video/R.drawable.pic1";

    Application app = RuntimeEnvironment.getApplication();
    DatabaseHelper db;

    @Before
    public void newDatabase() throws Exception {
        // Each test has a new application, so the helper of the one before must go.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        // The field is private and static, so it is opened by reflection and set to null with no
        // target object; the next getInstance builds a helper on this test's application.
        instance.setAccessible(true);
        instance.set(null, null);
        db = DatabaseHelper.getInstance(app);
        // The media documents provider, as a device has it.
        ResolveInfo documents = new ResolveInfo();
        documents.providerInfo = new ProviderInfo();
        documents.providerInfo.authority = "com.android.providers.media.documents";
        // DocumentsContract looks documents providers up through this interface intent, so the
        // media document URIs the tests hand back are found under this authority.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), documents);
    }

    static <T extends Activity> T open(Class<T> activity, Intent intent) {
        // setup takes the screen through create, start and resume and makes it visible; idling the
        // main looper then runs whatever the screen posted, such as list layout.
        T opened = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    static Intent started(Activity from, Class<?> activity) {
        // Each call removes one started intent, so two calls in a row check two separate starts;
        // the test fails when the next start aims at another class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    View row(MainActivity list, int index) {
        // getChildAt counts only the rows laid out on screen, which holds for the few rows these
        // tests add.
        return ((RecyclerView) list.findViewById(R.id.listView1)).getChildAt(index);
    }

    /** The list, a tap on the row, the detail and its Edit, as a person gets there. */
    EditActivity openEdit(int index) {
        MainActivity list = open(MainActivity.class, null);
        row(list, index).performClick();
        // The detail is built from the very intent the list started, so it sees the extras the
        // list sent.
        DetailActivity detail = open(DetailActivity.class, started(list, DetailActivity.class));
        detail.findViewById(R.id.edit).performClick();
        return open(EditActivity.class, started(detail, EditActivity.class));
    }

    @Test
    public void launcherShowsSplashThenStartScreenAfterFiveSeconds() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // Only create runs here, so the delay the splash posts is still pending and the looper
        // clock below decides when it fires.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().get();
        assertNotNull(((TextView) splash.findViewById(R.id.text)).getAnimation());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 4999 ms start nothing and one more millisecond starts StartActivity, which pins the
        // delay at 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        StartActivity start = open(StartActivity.class, started(splash, StartActivity.class));
        assertTrue(splash.isFinishing());
        assertTrue(start.findViewById(R.id.start).isShown());
    }

    @Test
    public void startButtonOpensListWhoseBackArrowAndBackOpenStart() {
        StartActivity start = open(StartActivity.class, null);
        start.findViewById(R.id.start).performClick();
        MainActivity list = open(MainActivity.class, started(start, MainActivity.class));

        list.findViewById(R.id.btn_back).performClick();
        started(list, StartActivity.class);
        // started is called again because the back arrow and the system back key each start their
        // own StartActivity.
        list.onBackPressed();
        started(list, StartActivity.class);
    }

    @Test
    public void listShowsEverySavedContactWithGifAndBanner() throws Exception {
        db.addContact("Ann", "111", "pic1", "video");
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A5");
        // Registering an empty stream gives the resolver something to open for this URI when Bob's
        // picture is loaded.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[0]));
        db.addContact("Bob", "222", picture.toString(), "/sdcard/b.mp4");
        MainActivity list = open(MainActivity.class, null);

        assertEquals(2, ((RecyclerView) list.findViewById(R.id.listView1)).getChildCount());
        assertEquals("Ann", text(row(list, 0), R.id.name));
        assertEquals("111", text(row(list, 0), R.id.number));
        assertTrue(((ImageView) row(list, 0).findViewById(R.id.pic)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Bob", text(row(list, 1), R.id.name));
        assertEquals("222", text(row(list, 1), R.id.number));
        assertTrue(((FrameLayout) list.findViewById(R.id.adFrame)).getChildAt(0) instanceof AdView);

        // Glide decodes the GIF on its own threads and hands it over on the main looper.
        ImageView gif = row(list, 0).findViewById(R.id.ivGif);
        // At most 100 rounds of 50 ms, about five seconds: the sleep lets Glide's threads work and
        // idle delivers what they posted; the loop stops as soon as a drawable is set.
        for (int i = 0; i < 100 && gif.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(gif.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void addRefusesEmptyFieldsThenTheListShowsTheNewContact() {
        MainActivity list = open(MainActivity.class, null);
        list.findViewById(R.id.addButton).performClick();
        AddNewPerson add = open(AddNewPerson.class, started(list, AddNewPerson.class));

        // With both fields empty the name is checked first, so its toast shows; the number toast
        // needs a name in place.
        add.findViewById(R.id.done).performClick();
        assertEquals("Please Add Name!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.nameEdit)).setText("Ann");
        add.findViewById(R.id.done).performClick();
        assertEquals("Please Add Number!", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts a screen.
        assertNull(shadowOf(add).getNextStartedActivity());

        ((EditText) add.findViewById(R.id.phoneEdit)).setText("111");
        add.findViewById(R.id.done).performClick();
        assertTrue(add.isFinishing());
        // The list opened from the started intent reads the table anew and shows Ann as its first
        // row.
        MainActivity shown = open(MainActivity.class, started(add, MainActivity.class));
        assertEquals("Ann", text(row(shown, 0), R.id.name));
        assertEquals("111", text(row(shown, 0), R.id.number));
    }

    @Test
    public void everySecondTapShowsTheInterstitialBeforeTheDetail() {
        db.addContact("Ann", "111", "pic1", "video");
        MainActivity list = open(MainActivity.class, null);
        PreferenceStore prefs = new PreferenceStore(list);

        row(list, 0).performClick();
        Intent detail = started(list, DetailActivity.class);
        assertEquals("Ann", detail.getStringExtra("name"));
        assertEquals("111", detail.getStringExtra("number"));
        assertEquals(PIC1_PATH, detail.getStringExtra("path"));
        assertEquals("video", detail.getStringExtra("videoPath"));
        assertEquals(0, detail.getIntExtra("position", -1));
        // The first tap only raises the counter under "interadcount" from 0 to 1 and opens the
        // detail straight away.
        assertEquals(1, prefs.getInt("interadcount"));

        row(list, 0).performClick();
        // The loading dialog is a fragment added by a transaction; running pending transactions
        // now lets its dialog be checked before the looper idles.
        list.getSupportFragmentManager().executePendingTransactions();
        assertTrue(MainActivity.loadingDialog.getDialog().isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
        // The interstitial loads, shows and closes.
        shadowOf(Looper.getMainLooper()).idle();
        // After the interstitial closes the dialog is gone, the counter is back at 0 and the
        // detail starts with the same contact.
        assertFalse(MainActivity.loadingDialog.isAdded());
        assertEquals(0, prefs.getInt("interadcount"));
        assertEquals("Ann", started(list, DetailActivity.class).getStringExtra("name"));
    }

    @Test
    public void detailShowsTheContactAndEditCarriesIt() {
        db.addContact("Ann", "111", "pic1", "video");
        MainActivity list = open(MainActivity.class, null);
        row(list, 0).performClick();
        DetailActivity detail = open(DetailActivity.class, started(list, DetailActivity.class));
        // PIC1_PATH resolves to the bundled drawable, so the picture is set.
        assertNotNull(((ImageView) detail.findViewById(R.id.userPic)).getDrawable());
        assertEquals("Ann", text(detail.getWindow().getDecorView(), R.id.name));
        assertEquals("111", text(detail.getWindow().getDecorView(), R.id.number));

        detail.findViewById(R.id.edit).performClick();
        Intent edit = started(detail, EditActivity.class);
        // The detail finishes as Edit starts, and all five extras travel on unchanged.
        assertTrue(detail.isFinishing());
        assertEquals("Ann", edit.getStringExtra("name"));
        assertEquals("111", edit.getStringExtra("number"));
        assertEquals(PIC1_PATH, edit.getStringExtra("path"));
        assertEquals("video", edit.getStringExtra("videoPath"));
        assertEquals(0, edit.getIntExtra("position", -1));
    }

    @Test
    public void editRefusesEmptyFieldsAndWritesTheTappedRow() {
        db.addContact("Ann", "111", "pic1", "video");
        db.addContact("Bob", "222", "pic1", "video");
        // Row 1 is Bob, the second contact added, so the edit screen receives position 1.
        EditActivity edit = openEdit(1);
        EditText name = edit.findViewById(R.id.nameEdit);
        EditText number = edit.findViewById(R.id.phoneEdit);
        assertEquals("Bob", name.getText().toString());

        name.setText("");
        edit.findViewById(R.id.done).performClick();
        assertEquals("Please Add Name!", ShadowToast.getTextOfLatestToast());
        name.setText("Bobby");
        number.setText("");
        edit.findViewById(R.id.done).performClick();
        assertEquals("Please Add Number!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());

        number.setText("333");
        edit.findViewById(R.id.done).performClick();
        Intent detail = started(edit, DetailActivity.class);
        assertEquals("Bobby", detail.getStringExtra("name"));
        assertEquals("333", detail.getStringExtra("number"));
        // Done reopens the detail with the new values and the same position.
        assertEquals(1, detail.getIntExtra("position", -1));
        // Ann's row is untouched and only the second row, the one tapped, holds the new name and
        // number.
        assertEquals("Ann", db.getAllItems().get(0).title);
        assertEquals("Bobby", db.getAllItems().get(1).title);
        assertEquals("333", db.getAllItems().get(1).number);
    }

    /** A video row in the media store, whose file is not written yet. */
    Uri mediaVideo() {
        // Inserting only a display name lets the media store give the row a DATA path, which
        // writeFileOf reads; the returned URI ends in the row's id.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
        return app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    static Uri document(String id) {
        // The id goes after "video%3A", the escaped form of "video:", as a media documents URI
        // names a video by its media store id.
        return Uri.parse("content://com.android.providers.media.documents/document/video%3A" + id);
    }

    File writeFileOf(Uri media, byte[] bytes) throws Exception {
        // The media store row holds the file path in its DATA column; the parent folders are made
        // before the bytes are written.
        Cursor cursor = app.getContentResolver().query(media, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    void pickVideo(EditActivity edit, Uri video) {
        edit.findViewById(R.id.videoImageView).performClick();
        // The video picker is started for a result with request code 7, and receiveResult hands
        // back RESULT_OK with the chosen URI as data, as a picker would.
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(7, picker.requestCode);
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(video));
    }

    @Test
    public void pickedPictureAndVideoAreSavedAndTheNativeAdIsShown() throws Exception {
        // The saved video is a real one-byte file, so its deletion on Done can be checked.
        File old = writeFileOf(mediaVideo(), new byte[]{9});
        db.addContact("Ann", "111", "pic1", old.getPath());
        EditActivity edit = openEdit(0);
        assertTrue(((FrameLayout) edit.findViewById(R.id.adView)).getChildAt(0) instanceof UnifiedNativeAdView);

        // The gallery hands back a picture.
        edit.findViewById(R.id.userPic).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        // The picture picker uses request code 77, distinct from the video's 7.
        assertEquals(77, picker.requestCode);
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A9");
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[0]));
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.userPic)).getDrawable()).getBitmap();
        // The shown circle is a new bitmap: the decoded one is recycled.
        assertFalse(shown.isRecycled());
        // The returned picture's permission is persisted, so the saved URI can be opened again
        // later.
        assertEquals(picture, app.getContentResolver().getPersistedUriPermissions().get(0).getUri());

        // The video picker hands back a media document; the media store knows its file.
        Uri media = mediaVideo();
        writeFileOf(media, new byte[]{1, 2, 3});
        // The document id is the media row's id, so the picked document maps back to the row whose
        // file holds three bytes.
        pickVideo(edit, document(media.getLastPathSegment()));
        assertEquals(" Video Updated!", ShadowToast.getTextOfLatestToast());
        // The old video goes only when the new one is saved.
        assertTrue(old.exists());

        edit.findViewById(R.id.done).performClick();
        assertFalse(old.exists());
        Intent detail = started(edit, DetailActivity.class);
        File copy = new File(detail.getStringExtra("videoPath"));
        // The copy lands in a "Fake Video Call" folder of external storage and holds the three
        // picked bytes, and both the detail and the table get the picture URI and the copy's path.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Fake Video Call"), copy.getParentFile());
        assertEquals(3, copy.length());
        assertEquals(picture.toString(), detail.getStringExtra("path"));
        assertEquals(picture.toString(), db.getAllItems().get(0).imagePath);
        assertEquals(copy.getPath(), db.getAllItems().get(0).videoPath);
    }

    @Test
    public void aVideoThatCannotBeCopiedKeepsTheSavedOneAndAMediaUriIsCopied() throws Exception {
        db.addContact("Ann", "111", "pic1", "video");
        EditActivity edit = openEdit(0);
        // The media store holds no such document, then holds one without its file.
        Uri media = mediaVideo();
        // Id 999 names no media row, so nothing is copied from it.
        pickVideo(edit, document("999"));
        // This row exists but its file was never written, so it cannot be copied either, and Done
        // keeps "video".
        pickVideo(edit, document(media.getLastPathSegment()));
        edit.findViewById(R.id.done).performClick();
        assertEquals("video", started(edit, DetailActivity.class).getStringExtra("videoPath"));
        assertEquals("video", db.getAllItems().get(0).videoPath);

        // A gallery hands back the media URI itself.
        writeFileOf(media, new byte[]{1});
        // A fresh edit screen is opened from the same intent, so it edits row 0 again.
        edit = open(EditActivity.class, edit.getIntent());
        // A plain media store URI is copied as well; the saved copy holds the one written byte.
        pickVideo(edit, media);
        edit.findViewById(R.id.done).performClick();
        assertEquals(1, new File(db.getAllItems().get(0).videoPath).length());
    }
}
