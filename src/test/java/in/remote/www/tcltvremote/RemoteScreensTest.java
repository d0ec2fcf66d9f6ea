/*
 * Runs the same checks against each of the seven remote screens with a parameterized Robolectric
 * runner. screens() supplies one row per screen, the runner passes each row to the constructor,
 * and each test then builds its own instance of that screen. IR output is read from
 * ShadowConsumerIrManager's static lists, which setUp clears before every test. Started activities
 * come from the application's queue through nextStarted. Menu items are driven through menuOf and
 * select, with menuIds indexed by the constants VIBRATE to MEDIA. Some tests rely on preferences
 * carrying over between two instances of a screen within one test.
 */
package in.remote.www.tcltvremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.strings.StringTable;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** The jobs that every remote screen does, one row per screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RemoteScreensTest {

    /**
     * The row's first element, the screen class, names each run, so a failure shows which screen
     * broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                // screen, IR buttons, long-press view, ad container, no-emitter message,
                // menu ids: vibrate, share, rate, e-mail, hide bar, exit, all remotes, add user,
                // buy dialog, media dialog
                {remfrag0.class, 45, R.id.power0, R.id.addremote, 85, new int[]{R.id.vibratemenu,
                        R.id.shareremote0, R.id.otherapps0, R.id.rate0, R.id.contactus0, R.id.exite0,
                        R.id.bug, R.id.adduser, R.id.subremote, R.id.submenu}},
                {remfrag2.class, 53, R.id.power, R.id.banner_container, 850, new int[]{
                        R.id.vibratebutton, R.id.share, R.id.privacy, R.id.mailto, R.id.allremotes,
                        R.id.close, R.id.homeRemote, R.id.addremote, R.id.camshop, R.id.tvshop}},
                {remfrag10.class, 20, R.id.power, R.id.banner_container, 339, new int[]{R.id.vibrate,
                        R.id.share, R.id.rate, R.id.ownApp, R.id.refresh, R.id.exit, R.id.homeRemote,
                        R.id.add, R.id.remote, R.id.tvBox}},
                {remfrag11.class, 30, R.id.tclShowPower, R.id.lAdContainer, 416, new int[]{
                        R.id.about_vibratemode, R.id.share, R.id.rateus, R.id.mailto, R.id.refresh,
                        R.id.exitok, R.id.tclRemote, R.id.account, R.id.buy_items, R.id.select_movie}},
                {remfrag12.class, 36, R.id.power, R.id.banner_container, 513, new int[]{R.id.vibrate,
                        R.id.shareapp, R.id.rateme, R.id.sharedialog, R.id.morefreeapp, R.id.exitapp,
                        R.id.go2cast, R.id.addusers, R.id.buypremium, R.id.morethemes}},
                {remfrag13.class, 40, R.id.nobtn, R.id.banner_container, 622, new int[]{R.id.itbar1,
                        R.id.howitem, R.id.itea1, R.id.otherapps, R.id.itnew, R.id.itex,
                        R.id.homeRemote, R.id.adduser, R.id.buy_items, R.id.buyapps}},
                {remfrag14.class, 37, R.id.buttface, R.id.banner_container, 739, new int[]{R.id.vibrate,
                        R.id.share, R.id.rate, R.id.feedback, R.id.exit, R.id.exitapp,
                        R.id.remoteprop, R.id.howto, R.id.other, R.id.remotecontrol}},
        });
    }

    /**
     * Positions in each row's menuIds array, in the order the row comment lists them;
     * menuIds[SHARE] is the share item of that screen.
     */
    private static final int VIBRATE = 0, SHARE = 1, RATE = 2, EMAIL = 3, HIDE = 4, EXIT = 5, ALL = 6,
            ADD = 7, BUY = 8, MEDIA = 9;

    private final Class<? extends AppCompatActivity> screen;
    private final int buttonCount;
    private final int longPressView;
    private final int adContainer;
    /**
     * A string table index, not a resource id: the test compares the dialog text with
     * StringTable.loadString of it.
     */
    private final int noEmitterMessage;
    private final int[] menuIds;

    public RemoteScreensTest(Class<? extends AppCompatActivity> screen, int buttonCount,
                             int longPressView, int adContainer, int noEmitterMessage, int[] menuIds) {
        this.screen = screen;
        this.buttonCount = buttonCount;
        this.longPressView = longPressView;
        this.adContainer = adContainer;
        this.noEmitterMessage = noEmitterMessage;
        this.menuIds = menuIds;
    }

    @Before
    public void setUp() {
        // The shadow's fields are static and outlive a single test, so a flag set to false or a
        // transmission left over from an earlier test would otherwise leak into this one.
        ShadowConsumerIrManager.reset();
    }

    private AppCompatActivity start() {
        return Robolectric.buildActivity(screen).setup().get();
    }

    // The screen's own options menu, built into a plain menu.
    private static Menu menuOf(Activity activity) {
        // A PopupMenu serves only as a source of an empty Menu, so the screen's
        // onCreateOptionsMenu can fill it without an action bar being involved.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private static void select(Activity activity, Menu menu, int id) {
        // onOptionsItemSelected must return true, so an id that the screen does not handle fails
        // here rather than passing silently.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Depth-first walk that collects Buttons in layout order; order matters, because
     * assertDialogOpens pairs button i with screen i.
     */
    private static List<Button> buttons(View view) {
        List<Button> buttons = new ArrayList<>();
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons.addAll(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return buttons;
    }

    private ShadowVibrator vibrator(Activity activity) {
        return shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Test
    public void everyButtonSendsItsCodeOnce() {
        Activity activity = start();
        // Starting from the content root leaves out the action bar, so buttonCount counts only the
        // screen's own layout.
        List<Button> buttons = buttons(activity.findViewById(android.R.id.content));
        assertEquals(buttonCount, buttons.size());
        for (Button button : buttons) {
            // Cleared before each click so that the size check below sees only that one button's
            // transmissions.
            ShadowConsumerIrManager.reset();
            button.performClick();
            // The button's text is the failure message, which identifies the key that sent nothing
            // or sent twice.
            assertEquals(button.getText().toString(), 1, ShadowConsumerIrManager.transmitted.size());
            // Every button must use carrier 38028 and a 52-entry pattern whose first entry is 152
            // * 26 = 3952.
            assertEquals(38028, (int) ShadowConsumerIrManager.carriers.get(0));
            int[] pattern = ShadowConsumerIrManager.transmitted.get(0);
            assertEquals(52, pattern.length);
            assertEquals(152 * 26, pattern[0]);
        }
    }

    @Test
    public void withoutEmitterAPressShowsTheMessageAndSendsNothing() {
        // Set before start() so the screen sees no emitter from the moment it is created.
        ShadowConsumerIrManager.hasEmitter = false;
        AppCompatActivity activity = start();
        activity.findViewById(longPressView).performClick();
        // The dialog fragment is added by a fragment transaction posted to the main looper, so the
        // looper is run until idle before the fragments are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowConsumerIrManager.transmitted.isEmpty());
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Exactly one fragment means a press shows one dialog and nothing else was added.
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof NoIrEmitterDialog);
        assertEquals(StringTable.loadString(noEmitterMessage),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void vibrationIsOnByDefaultAndTheMenuTurnsItOffForGood() {
        Activity activity = start();
        Menu menu = menuOf(activity);
        // Checked before any choice is stored: vibration is on by default.
        assertTrue(menu.findItem(menuIds[VIBRATE]).isChecked());
        activity.findViewById(longPressView).performClick();
        assertTrue(vibrator(activity).isVibrating());
        // A press vibrates for 50 ms while the option is on.
        assertEquals(50, vibrator(activity).getMilliseconds());

        // Selecting the item flips the check and stops vibration on the next press.
        select(activity, menu, menuIds[VIBRATE]);
        assertFalse(menu.findItem(menuIds[VIBRATE]).isChecked());
        activity.findViewById(longPressView).performClick();
        assertFalse(vibrator(activity).isVibrating());

        // A second instance must read the choice back from storage, which shows it lasts beyond
        // the first instance.
        Activity again = start();
        assertFalse(menuOf(again).findItem(menuIds[VIBRATE]).isChecked());
        again.findViewById(longPressView).performClick();
        assertFalse(vibrator(again).isVibrating());
    }

    @Test
    public void hideBarHidesItAndALongPressShowsItAgain() {
        AppCompatActivity activity = start();
        select(activity, menuOf(activity), menuIds[HIDE]);
        // Hiding the bar also shows a toast; only its presence is checked, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSupportActionBar().isShowing());

        // With the bar gone, the long press on this view is the way to bring it back; the looper
        // is then idled so any posted work runs before the check.
        activity.findViewById(longPressView).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    // Selects the item and returns the ACTION_SEND intent inside the chooser it starts.
    private static Intent sentThroughChooser(Activity activity, int id) {
        select(activity, menuOf(activity), id);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT, so that is where the ACTION_SEND is
        // read from.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void shareSendsTheStoreLink() {
        Activity activity = start();
        Intent send = sentThroughChooser(activity, menuIds[SHARE]);
        // Only the end of the text is fixed, so the share text may carry any prefix before the
        // store link built from the package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "play.google.com/store/apps/details?id=" + activity.getPackageName()));
        assertNotNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    // Another app on the device, taking the intents that the filter matches.
    private static void install(Activity activity, ComponentName app, IntentFilter filter) {
        // The component is registered before its filter, so the package manager knows the activity
        // the filter belongs to.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebPage() {
        Activity activity = start();
        Menu menu = menuOf(activity);
        // By default Robolectric records any started intent even when nothing resolves it, so the
        // market link shows up here as started.
        select(activity, menu, menuIds[RATE]);
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());

        // Nothing handles market links: the web page opens in a browser instead.
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        install(activity, browser, web);
        // From here on, starting an unresolvable intent throws ActivityNotFoundException. The
        // market link now fails, and the test expects the screen to fall back to the https page,
        // which the browser just installed resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        select(activity, menu, menuIds[RATE]);
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                page.getDataString());
    }

    @Test
    public void emailAddressesTheSupport() throws Exception {
        Activity activity = start();
        Intent mail = sentThroughChooser(activity, menuIds[EMAIL]);
        // There must be exactly one recipient, and it must contain an @.
        String[] to = mail.getStringArrayExtra(Intent.EXTRA_EMAIL);
        assertEquals(1, to.length);
        assertTrue(to[0].contains("@"));
        assertNotNull(mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // A mail app takes SEND by its MIME type: the chooser must offer it.
        ComponentName mailApp = new ComponentName("mail", "mail.Compose");
        IntentFilter byType = new IntentFilter(Intent.ACTION_SEND);
        // MATCH_DEFAULT_ONLY below only matches filters with CATEGORY_DEFAULT, so without this
        // line the mail app would never be found.
        byType.addCategory(Intent.CATEGORY_DEFAULT);
        byType.addDataType("message/rfc822");
        install(activity, mailApp, byType);
        // The filter matches by MIME type only, so the query finds the mail app only if the send
        // intent carries a type that message/rfc822 matches.
        List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(mail,
                PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(1, apps.size());
        assertEquals(mailApp.getClassName(), apps.get(0).activityInfo.name);
    }

    @Test
    public void shopDialogsOpenTheBuyScreens() {
        Activity activity = start();
        Menu menu = menuOf(activity);
        // The buy item's dialog must hold three buttons that open buyremote, buyftabox and buyshop
        // in layout order. The media item's dialog does the same for buymovies, buytvshows and
        // buytvguide.
        assertDialogOpens(activity, menu, menuIds[BUY], buyremote.class, buyftabox.class, buyshop.class);
        assertDialogOpens(activity, menu, menuIds[MEDIA], buymovies.class, buytvshows.class,
                buytvguide.class);
    }

    private static void assertDialogOpens(Activity activity, Menu menu, int id, Class<?>... screens) {
        select(activity, menu, id);
        // Only the most recent dialog is checked, so the menu selection above must be what opened
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<Button> buttons = buttons(dialog.findViewById(android.R.id.content));
        // The button count must equal the number of screens, or the pairing by position below
        // would be off.
        assertEquals(screens.length, buttons.size());
        for (int i = 0; i < screens.length; i++) {
            // Each click must start exactly one activity, read back at once, so that the next
            // button's intent is not mistaken for this one.
            buttons.get(i).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void navigationItemsStartTheirScreensAndExitFinishes() {
        Activity activity = start();
        Menu menu = menuOf(activity);
        select(activity, menu, menuIds[ALL]);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        select(activity, menu, menuIds[ADD]);
        assertEquals(AddUser.class.getName(), nextStarted().getComponent().getClassName());
        // Opening other screens must not close this one; only the exit item finishes it.
        assertFalse(activity.isFinishing());
        select(activity, menu, menuIds[EXIT]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBannerIsInTheAdContainer() {
        ViewGroup container = start().findViewById(adContainer);
        // The container must hold the banner and nothing else. Under test the banner is the
        // placeholder AdView, a TextView reading Ad.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void theLauncherReopensTheScreenLastPaused() {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        // Pausing is what stores this screen as the last one; a launcher start with ACTION_MAIN
        // must then reopen it by class name.
        controller.pause();
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }
}
