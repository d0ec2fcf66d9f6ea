/*
 * Drives a screen of infrared remote buttons. onCreate turns one stored code string per button
 * into an IrSignal through parseIrCode and wraps each in an IrClickListener; on a press the
 * listener vibrates or cancels vibration according to vibrateOn, then sends the signal through the
 * shared ConsumerIrManager. vibrateOn is read from preferences in onCreate, shown as the menu
 * checkbox in onCreateOptionsMenu, and flipped and saved by onOptionsItemSelected. The options
 * menu also opens other screens, share, mail and rating intents, and two dialogs of further
 * screens. A banner ad lives from onCreate to onDestroy, and onPause records this class's name in
 * preferences.
 */
package in.remote.www.tcltvremote;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.strings.StringTable;

import app.strings.util.builder.StringLookupBuilder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class remfrag11 extends AppCompatActivity {
    /**
     * Banner created and loaded in onCreate; onDestroy null-checks it because it stays null if
     * onCreate never reached the ad setup.
     */
    public AdView adView;
    /**
     * Assigned in onCreate before any button gets its listener; every IrClickListener reads this
     * field at click time rather than holding its own reference.
     */
    public ConsumerIrManager irManager;

    /**
     * Pairs a carrier frequency in hertz with an alternating on/off pattern in microseconds, the
     * two arguments ConsumerIrManager.transmit takes; the array is stored as given, not copied.
     */
    public class IrSignal {
        public final int frequency;
        public final int[] pattern;

        public IrSignal(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    /**
     * Obtained in onCreate from the system service named by string 417 and cast to Vibrator; every
     * button press uses it.
     */
    public Vibrator vibrator;
    /**
     * Set to this activity in onCreate; the two menu dialogs are built on it.
     */
    public android.content.Context context;
    /**
     * Whether a button press vibrates; true when the stored preference is absent, and changed
     * afterwards only by the vibrate menu item.
     */
    public boolean vibrateOn;
    /**
     * Menu item whose checked state mirrors vibrateOn; it is null until onCreateOptionsMenu has
     * run.
     */
    public android.view.MenuItem vibrateItem;

    // Loads string table entries 481-512 when the class is initialised
    static {
        StringTable.loadString(481);
        StringTable.loadString(482);
        StringTable.loadString(483);
        StringTable.loadString(484);
        StringTable.loadString(485);
        StringTable.loadString(486);
        StringTable.loadString(487);
        StringTable.loadString(488);
        StringTable.loadString(489);
        StringTable.loadString(490);
        StringTable.loadString(491);
        StringTable.loadString(492);
        StringTable.loadString(493);
        StringTable.loadString(494);
        StringTable.loadString(495);
        StringTable.loadString(496);
        StringTable.loadString(497);
        StringTable.loadString(498);
        StringTable.loadString(499);
        StringTable.loadString(500);
        StringTable.loadString(501);
        StringTable.loadString(502);
        StringTable.loadString(503);
        StringTable.loadString(504);
        StringTable.loadString(505);
        StringTable.loadString(506);
        StringTable.loadString(507);
        StringTable.loadString(508);
        StringTable.loadString(509);
        StringTable.loadString(510);
        StringTable.loadString(511);
        StringTable.loadString(512);
    }

    /**
     * One instance per button, each holding the signal parsed for that button when the screen was
     * created, so a press does no parsing.
     */
    public class IrClickListener implements View.OnClickListener {
        public final IrSignal signal;

        public IrClickListener(IrSignal signal) {
            this.signal = signal;
        }

        @Override
        public void onClick(View v) {
            // With vibration on, a 50 ms pulse confirms the press; otherwise any vibration still
            // running is cancelled.
            if (vibrateOn) {
                vibrator.vibrate(50);
            } else {
                vibrator.cancel();
            }
            // The IR code is sent only when the device reports an emitter. Without one, nothing is
            // transmitted and string 416 is shown through NoIrEmitterDialog instead.
            if (irManager.hasIrEmitter())
                irManager.transmit(signal.frequency, signal.pattern);
            if (!irManager.hasIrEmitter()) {
                new NoIrEmitterDialog().showMessage(getSupportFragmentManager(), StringTable.loadString(416));
            }
        }
    }

    /**
     * Runs after onCreate, so vibrateOn already holds the stored preference when the checkbox is
     * set from it.
     */
    @Override
    @android.annotation.SuppressLint("RestrictedApi")
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ad1, menu);
        // Overflow menu icons are hidden by default; the instanceof check limits the call to
        // MenuBuilder, the restricted class the suppression above covers.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        vibrateItem = menu.findItem(R.id.about_vibratemode);
        vibrateItem.setChecked(vibrateOn);
        return true;
    }

    /**
     * Splits the code on the separator in string 478 into hexadecimal fields: the first, third and
     * fourth are dropped, the second sets the carrier, and every remaining field becomes one
     * pattern entry. Fewer than four fields throws IndexOutOfBoundsException and a non-hex field
     * throws NumberFormatException; since onCreate calls this for every button, either one aborts
     * the screen's creation.
     */
    public final IrSignal parseIrCode(String irCode) {
        // The copy into an ArrayList is needed because Arrays.asList is fixed-size and the remove
        // calls below would throw UnsupportedOperationException on it.
        List<String> elements = new ArrayList<>(Arrays.asList(irCode.split(StringTable.loadString(478))));
        elements.remove(0); //first value - skip
        int frequencyCode = Integer.parseInt(elements.remove(0), 16);
        elements.remove(0); //third value - skip
        elements.remove(0); //fourth value - skip

        // carrier frequency from the frequency code; timings are multiples of one carrier period
        int frequency = (int) (1000000 / (frequencyCode * .241246));
        // Integer division truncates the period: 1000000 / 38028 is 26 µs rather than 26.3, and
        // every duration is scaled by that whole number. With a zero code the frequency is
        // Integer.MAX_VALUE, this is 0, and every timing becomes 0.
        int intervalMicroseconds = 1000000 / frequency;
        int[] timings = new int[elements.size()];
        for (int i = 0; i < elements.size(); i++)
            timings[i] = Integer.parseInt(elements.get(i), 16) * intervalMicroseconds;
        return new IrSignal(frequency, timings);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.view.Window window = this.getWindow();
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        window.setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE,
                android.view.WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.j_layout2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        vibrator = (android.os.Vibrator) getSystemService(StringTable.loadString(417));
        context = this;


        android.content.SharedPreferences appPreferences = getSharedPreferences(StringTable.loadString(418), android.content.Context.MODE_PRIVATE);
        // A missing key falls back to true, so vibration starts enabled.
        vibrateOn = appPreferences.getBoolean(StringTable.loadString(419), true);


        View powerButton = findViewById(R.id.tclShowPower);
        // Long-pressing power brings back the action bar that the refresh menu item hides.
        // Returning false leaves the long press unconsumed, so the click listener attached below
        // still fires on release and sends the power code as well.
        powerButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                getSupportActionBar().show();
                return false;
            }
        });

        // The banner uses the placement id in string 420, is placed in lAdContainer and then
        // loaded; onDestroy releases it.
        adView = new com.facebook.ads.AdView(this, StringTable.loadString(420), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        android.widget.LinearLayout adContainer = findViewById(R.id.lAdContainer);
        adContainer.addView(adView);
        adView.loadAd();

        irManager = (ConsumerIrManager) getSystemService(StringTable.loadString(421));
        // Each button's code string is parsed exactly once, here; the buttons below follow the
        // same pattern, ending with the t5031 group on strings 447 to 451.
        findViewById(R.id.tclShowPower)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(422))));
        findViewById(R.id.tclShowBack)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(423))));
        findViewById(R.id.tclShowHome)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(424))));
        findViewById(R.id.tclShowTools)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(425))));
        findViewById(R.id.tclShowMic)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(426))));
        findViewById(R.id.tclShow1)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(427))));
        findViewById(R.id.tclShow2)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(428))));
        findViewById(R.id.tclShow3)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(429))));
        findViewById(R.id.tclShow4)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(430))));
        findViewById(R.id.tclShow5)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(431))));
        findViewById(R.id.tclShow6)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(432))));
        findViewById(R.id.tclShow7)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(433))));
        findViewById(R.id.tclShow8)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(434))));
        findViewById(R.id.tclShow9)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(435))));
        findViewById(R.id.tclShow0)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(436))));
        findViewById(R.id.tclShowInfo)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(437))));
        findViewById(R.id.tclShowOption)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(438))));
        findViewById(R.id.tclShowUp)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(439))));
        findViewById(R.id.tclShowLeft)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(440))));
        findViewById(R.id.tclShowRight)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(441))));
        findViewById(R.id.tclShowDown)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(442))));
        findViewById(R.id.tclShowOk)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(443))));
        findViewById(R.id.tclShowEpg)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(444))));
        findViewById(R.id.tclShowSubtitle)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(445))));
        findViewById(R.id.tclShowMute)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(446))));
        findViewById(R.id.t5031up)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(447))));
        findViewById(R.id.t5031down)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(448))));
        findViewById(R.id.t5031vup)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(449))));
        findViewById(R.id.t5031vdown)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(450))));
        findViewById(R.id.t5031exit)
                .setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(451))));

    }

    /**
     * The ad view is destroyed before the superclass call so its resources are freed along with
     * the activity.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent1;
        // Each handled case returns true to mark the selection consumed; unknown ids go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.tclRemote:
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                return true;
            case R.id.rateus:
                // If no activity can handle the first intent, a second one built from strings 457
                // and 458 plus the package name is started; a failure of that second start is not
                // caught.
                try {
                    intent1 = new Intent(StringTable.loadString(455), Uri.parse(StringTable.loadString(456) + this.getPackageName()));
                    startActivity(intent1);
                } catch (android.content.ActivityNotFoundException exp) {
                    intent1 = new Intent(StringTable.loadString(457), Uri.parse(StringTable.loadString(458) + this.getPackageName()));
                    startActivity(intent1);
                }
                return true;
            case R.id.refresh: {
                android.widget.Toast.makeText(this, StringTable.loadString(459), Toast.LENGTH_LONG).show();
                // Hides the action bar; a long press on the power button shows it again.
                getSupportActionBar().hide();
                return true;
            }
            case R.id.account:
                startActivity(new Intent(this, AddUser.class));
                return true;
            case R.id.about_vibratemode:
                // The toggle reads the checkbox's current state, flips both the checkbox and
                // vibrateOn, and stores the new value in preference file 452; apply writes it in
                // the background without blocking the menu.
                android.content.SharedPreferences.Editor editor = getSharedPreferences(StringTable.loadString(452), MODE_PRIVATE).edit();
                if (item.isChecked()) {
                    item.setChecked(false);
                    vibrateOn = false;
                    editor.putBoolean(StringTable.loadString(453), false);
                } else {
                    item.setChecked(true);
                    vibrateOn = true;
                    editor.putBoolean(StringTable.loadString(454), true);
                }
                editor.apply();
                return true;
            case R.id.share:
                Intent shareIntent = new Intent(StringTable.loadString(468));
                String appName = this.getApplicationContext().getPackageName();
                String linkToApp = StringTable.loadString(469);
                try {
                    appName = StringTable.loadString(470) + appName;
                } catch (android.content.ActivityNotFoundException e) {
                    appName = StringLookupBuilder.build(471, new StringBuilder(), appName);
                }
                shareIntent.setType(StringTable.loadString(472));
                // The shared text comes from StringLookupBuilder with entry 473 and the prefixed
                // package name, and the intent is sent through a chooser titled by string 477.
                String sharedText = StringLookupBuilder.build(473, new StringBuilder(), appName);
                String sharedTitle = StringTable.loadString(474);
                shareIntent.putExtra(StringTable.loadString(475), sharedTitle);
                shareIntent.putExtra(StringTable.loadString(476), sharedText);
                startActivity(Intent.createChooser(shareIntent, StringTable.loadString(477)));

                return true;
            case R.id.mailto:
                // Recipient list, subject and type all come from the string table, and the chooser
                // lets the user pick which app sends the mail.
                Intent intent = new Intent(StringTable.loadString(460));
                intent.setData(Uri.parse(StringTable.loadString(461)));
                intent.putExtra(StringTable.loadString(463), new String[]{StringTable.loadString(462)});
                intent.putExtra(StringTable.loadString(464), StringTable.loadString(465));
                intent.setType(StringTable.loadString(466));
                startActivity(Intent.createChooser(intent, StringTable.loadString(467)));
                return true;
            case R.id.exitok:
                // finish closes only this activity; other activities already in the back stack
                // remain.
                this.finish();
                return true;
            case R.id.buy_items:
                // Both dialogs are built on the context field set in onCreate, and each of their
                // buttons starts its screen from the application context.
                android.app.Dialog dialogbuy = new android.app.Dialog(this.context);
                dialogbuy.setContentView(R.layout.buyitemlist);

                android.widget.Button buy_remote_screen;
                buy_remote_screen = dialogbuy.findViewById(R.id.buy_the_remote);
                buy_remote_screen.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        startActivity(new Intent(getApplicationContext(), buyremote.class));
                    }
                });
                android.widget.Button buy_ftabox_screen;
                buy_ftabox_screen = dialogbuy.findViewById(R.id.buy_the_ftabox);
                buy_ftabox_screen.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        startActivity(new Intent(getApplicationContext(), buyftabox.class));
                    }
                });
                android.widget.Button buy_shop_screen;
                buy_shop_screen = dialogbuy.findViewById(R.id.buy_the_shop);
                buy_shop_screen.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        startActivity(new Intent(getApplicationContext(), buyshop.class));
                    }
                });
                dialogbuy.show();
                return true;
            case R.id.select_movie:
                android.app.Dialog movstvlist = new android.app.Dialog(this.context);
                movstvlist.setContentView(R.layout.movie_tvshow_list);

                android.widget.Button select_movies;
                select_movies = movstvlist.findViewById(R.id.select_movies);
                select_movies.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        startActivity(new Intent(getApplicationContext(), buymovies.class));
                    }
                });
                android.widget.Button select_tvs;
                select_tvs = movstvlist.findViewById(R.id.select_tvshows);
                select_tvs.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        startActivity(new Intent(getApplicationContext(), buytvshows.class));
                    }
                });
                android.widget.Button select_epg;
                select_epg = movstvlist.findViewById(R.id.select_epg);
                select_epg.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        startActivity(new Intent(getApplicationContext(), buytvguide.class));
                    }
                });
                movstvlist.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each pause saves this class's name under key 480 in preference file 479; commit writes
     * synchronously, so the value is stored before onPause returns.
     */
    @Override
    public void onPause() {
        super.onPause();

        android.content.SharedPreferences appPreferences = getSharedPreferences(StringTable.loadString(479),
                MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = appPreferences.edit();
        editor.putString(StringTable.loadString(480), remfrag11.class.getName());
        editor.commit();
    }
}
