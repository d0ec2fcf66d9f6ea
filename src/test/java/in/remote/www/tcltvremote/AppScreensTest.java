/*
 * Checks the launcher, the add-user screen and the six buy screens under Robolectric, reading each
 * started activity from the application's queue through nextStarted. The launcher tests match the
 * button order to the remote order. The add-user test drives several AddUser instances that share
 * one preferences store. The buy test maps each screen to its table entry by position.
 */
package in.remote.www.tcltvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import app.strings.StringTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher, the add-user screen and the buy screens. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    /**
     * Takes the oldest started intent not yet read, or null when no activity was started; each
     * call consumes one.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theLauncherListsTheRemotesAndOpensTheChosenOne() {
        // An ACTION_MAIN intent stands in for a start from the launcher, the only case in which
        // the last screen would be reopened.
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN))
                .setup().get();
        // Nothing stored yet: only the list shows.
        assertNull(nextStarted());
        int[] buttons = {R.id.remote1, R.id.remote2, R.id.remote3, R.id.remote4, R.id.remote5,
                R.id.remote6, R.id.remote7};
        // These arrays are in the same order as the launcher's own, so button i must open
        // remotes[i].
        Class<?>[] remotes = {remfrag0.class, remfrag2.class, remfrag10.class, remfrag11.class,
                remfrag12.class, remfrag13.class, remfrag14.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(remotes[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void openedFromAMenuTheLauncherOnlyShowsTheList() {
        // Pausing a remote records it as the last screen, but the launcher built next has no
        // ACTION_MAIN intent, so it must not reopen that screen.
        Robolectric.buildActivity(remfrag12.class).setup().pause();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(nextStarted());
    }

    /**
     * Each call builds a new activity, so only the preferences carry names from one call to the
     * next.
     */
    private static Activity addUser(String name) {
        Activity activity = Robolectric.buildActivity(AddUser.class).setup().get();
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        activity.findViewById(R.id.addbutton).performClick();
        return activity;
    }

    @Test
    public void addedUsersAreKeptAndAnEmptyNameIsRefused() {
        addUser("Ann");
        assertEquals(StringTable.loadString(10), ShadowToast.getTextOfLatestToast());
        addUser("Bob");

        // Two spaces trim to empty and are refused, yet this fresh activity still lists the names
        // the earlier calls stored.
        Activity restarted = addUser("  ");
        assertEquals(StringTable.loadString(9), ShadowToast.getTextOfLatestToast());
        ListView users = restarted.findViewById(R.id.users);
        assertEquals(2, users.getAdapter().getCount());
        assertEquals("Ann", users.getAdapter().getItem(0));
        assertEquals("Bob", users.getAdapter().getItem(1));
    }

    @Test
    public void eachBuyScreenOpensItsPageAndFinishes() {
        Class<?>[] screens = {buyremote.class, buyftabox.class, buyshop.class, buymovies.class,
                buytvshows.class, buytvguide.class};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass turns the Class<?> into the activity class that buildActivity needs, and
            // it fails at once for any entry that is not an activity.
            Activity buy = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            Intent page = nextStarted();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // The screens are listed in entry order, buyremote 1, buyftabox 2 and so on up to
            // buytvguide 6, so i + 1 is each screen's entry.
            assertEquals(StringTable.loadString(i + 1), page.getDataString());
            assertTrue(page.getDataString().startsWith("https://"));
            assertTrue(buy.isFinishing());
        }
    }
}
