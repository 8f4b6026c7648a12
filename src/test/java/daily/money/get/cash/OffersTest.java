/*
 * Robolectric tests for the Best Offer, Invite & Earn and payout screens, with VideoApiServer
 * started once for the class. The helpers store a points string, read a TextView, register fake
 * share targets, and click an invite row and check the chooser it starts. A test ContentProvider
 * registered under the MediaStore authority receives the invite image. The payout tests cover the
 * detail screen built from extras and the list adapter that opens it.
 */
package daily.money.get.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileNotFoundException;

import daily.money.get.cash.ActivityUIData.BestOffer;
import daily.money.get.cash.ActivityUIData.InviteAndEarn;
import daily.money.get.cash.ActivityUIData.MainActivity;
import daily.money.get.cash.ActivityUIData.PaymentUser;
import daily.money.get.cash.AdpaterDat.Adapater.PaymentAdapter;
import daily.money.get.cash.StatiscCommon.Utility;
import videoapi.VideoApiServer;

/**
 * Best Offer, Invite &amp; Earn and the payouts.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    /**
     * The same thumbnail address goes into the detail extras and the parsed payout JSON, so the
     * started detail intent can be compared with it.
     */
    private static final String IMAGE = "http://videoapi.example/video/thumbs/101.png";

    @BeforeClass
    public static void server() {
        VideoApiServer.start();
    }

    private static void setPoints(String points) {
        // Stores the points under key "point" in the preferences file that the screens show as
        // "<points>Pt". commit finishes the write before the next screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("88", Context.MODE_PRIVATE).edit().putString("point", points).commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bestOfferShowsTheStoredPointsAgainOnReturn() {
        // setup takes the activity through create, start and resume; nothing is stored yet, so the
        // button reads 0Pt.
        ActivityController<BestOffer> controller = Robolectric.buildActivity(BestOffer.class).setup();
        assertEquals("0Pt", text(controller.get(), R.id.btnPoint));
        assertEquals("Best Offer For You", text(controller.get(), R.id.tvTitle));

        setPoints("40");
        // The activity is stopped and restarted, not recreated, so the 40Pt check shows the points
        // are read again on return and not only at creation.
        controller.pause().stop().restart().start().resume();
        assertEquals("40Pt", text(controller.get(), R.id.btnPoint));
    }

    /**
     * Robolectric has no media store; this one keeps the invite image in a file.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert returns the given uri with id 1 appended, so every invite image gets the
            // same address.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 1;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every uri opens one cache file, created if absent and opened for read and write.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "image"),
                    ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void inviteSendsTheImageAndTextAimedAtTheChosenApp() {
        // The provider must be registered before the screens are built so that the invite's image
        // insert reaches it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        setPoints("15");
        InviteAndEarn screen = Robolectric.buildActivity(InviteAndEarn.class).setup().get();
        assertEquals("15Pt", text(screen, R.id.btnPoint));
        // The main screen has the same invite rows; each loop below runs its checks on both
        // activities.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        for (Activity activity : new Activity[]{screen, main}) {
            // None of the apps is installed: the chooser offers every app.
            assertNull(invite(activity, R.id.llWhatsApp).getPackage());
        }
        // Once these three packages are installed, each named row aims its send intent at its own
        // package.
        install("com.whatsapp");
        install("com.facebook.katana");
        install("com.instagram.android");
        for (Activity activity : new Activity[]{screen, main}) {
            assertEquals("com.whatsapp", invite(activity, R.id.llWhatsApp).getPackage());
            assertEquals("com.facebook.katana", invite(activity, R.id.llFacebook).getPackage());
            assertEquals("com.instagram.android", invite(activity, R.id.llInstagram).getPackage());
            // The More row has no package check; it goes only through the chooser and content
            // checks in invite.
            invite(activity, R.id.llMore);
        }
    }

    private static void install(String packageName) {
        ComponentName component = new ComponentName(packageName, packageName + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static Intent invite(Activity activity, int row) {
        // The click must start the chooser synchronously; if nothing was started, chooser is null
        // and getAction throws.
        activity.findViewById(row).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as EXTRA_INTENT; its subject and text must
        // equal the Utility values, and its stream must be a MediaStore uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Utility.subject, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Utility.text, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(MediaStore.AUTHORITY, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        return send;
    }

    @Test
    public void payoutDetailShowsThePayoutAndBackCloses() throws Exception {
        // These five extras are what the detail screen reads; the expected texts below show the
        // label it puts before each one.
        Intent intent = new Intent().putExtra("strName", "Asha").putExtra("strPhone", "98765")
                .putExtra("strPoint", "50").putExtra("strImage", IMAGE).putExtra("strTractionId", "TX9");
        PaymentUser activity = Robolectric.buildActivity(PaymentUser.class, intent).setup().visible().get();
        assertEquals("Asha", text(activity, R.id.tvTitle));
        assertEquals("Asha", text(activity, R.id.title));
        assertEquals("Mobile      :  98765", text(activity, R.id.titlePhone));
        assertEquals("Amount  :  50", text(activity, R.id.tvGetAmount));
        assertEquals("Transaction ID  :  TX9", text(activity, R.id.tvGetTransactionID));
        ImageView image = activity.findViewById(R.id.thumbnail);
        // The thumbnail loads asynchronously, so the test waits for a drawable instead of checking
        // at once.
        Waits.until("the image", () -> image.getDrawable() != null);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation button is found by type among the toolbar's children; clicking it must
        // leave the activity finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payoutRowsShowThePayoutAndOpenItsDetail() throws Exception {
        // One payout with the fields parseRecentPayment reads; name, amount, phone, img and
        // transaction reappear in the row and the detail extras.
        JSONArray payments = new JSONArray("[{\"name\":\"Asha\",\"amount\":\"50\",\"phone\":\"98765\",\"img\":\"" + IMAGE
                + "\",\"transaction\":\"TX9\"}]");
        // The adapter is tested on its own, in a plain Activity with a hand-built RecyclerView.
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new PaymentAdapter(host, Utility.parseRecentPayment(payments)));
        host.setContentView(list);
        // Running the main looper lets the list lay out, so position 0 has a view holder.
        shadowOf(host.getMainLooper()).idle();

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Asha", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The row puts "RS. " before the amount, while the detail intent carries the bare amount.
        assertEquals("RS. 50", ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("98765", ((TextView) row.findViewById(R.id.tvMobileNo)).getText().toString());

        // Clicking the thumbnail must start PaymentUser with the same five extras that the detail
        // test supplies.
        row.findViewById(R.id.thumbnail).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(PaymentUser.class.getName(), detail.getComponent().getClassName());
        assertEquals("Asha", detail.getStringExtra("strName"));
        assertEquals("50", detail.getStringExtra("strPoint"));
        assertEquals("98765", detail.getStringExtra("strPhone"));
        assertEquals(IMAGE, detail.getStringExtra("strImage"));
        assertEquals("TX9", detail.getStringExtra("strTractionId"));
    }
}
