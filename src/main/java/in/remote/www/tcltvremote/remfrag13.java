/*
 * Runs a full-screen infrared remote: each button sends its own IR code through the phone's
 * ConsumerIrManager. onCreate turns each code string from StringTable into an IrSignal with
 * parseIrSignal, then gives each button its own IrClickListener holding that signal. A tap first
 * buzzes or cancels the vibrator according to the shared vibrateEnabled flag, then sends the
 * signal, or shows a dialog when the device has no emitter. The options menu toggles and saves
 * that flag, hides or shows the action bar, and opens share, contact and shop screens. Ads are
 * shown in a banner, and the screen records itself in preferences on pause.
 */
package in.remote.www.tcltvremote;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import app.strings.StringTable;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class remfrag13  extends AppCompatActivity {

    /**
     * Set in onCreate before any button can be tapped. Every IrClickListener reads it on each
     * click.
     */
    public ConsumerIrManager irManager;

    /**
     * One ready-to-send IR command: the carrier frequency in Hz and the on/off durations passed
     * unchanged to ConsumerIrManager.transmit.
     */
    public class IrSignal {
        public final int carrierFrequency;
        /**
         * Alternating mark and space lengths in microseconds, each a whole multiple of one carrier
         * cycle as built by parseIrSignal.
         */
        public final int[] pattern;

        public IrSignal(int carrierFrequency, int[] pattern) {
            this.carrierFrequency = carrierFrequency;
            this.pattern = pattern;
        }
    }

    /**
     * Built once per button in onCreate, so each button keeps its parsed signal for the life of
     * the activity and no parsing happens on tap.
     */
    public class IrClickListener implements android.view.View.OnClickListener {
        public final IrSignal signal;

        public IrClickListener(IrSignal signal) {
            super();
            this.signal = signal;
        }

        @Override
        public void onClick(View v) {

            // Reads the activity's current flag on every tap, so toggling vibration in the menu
            // takes effect at once for all buttons.
            if(vibrateEnabled) {
                vibrator.vibrate(50L);
            } else {
                vibrator.cancel();
            }

            // transmit is only reached when an emitter is present.
            if(irManager.hasIrEmitter()) {
                irManager.transmit(signal.carrierFrequency, signal.pattern);
            }

            // Without an emitter nothing is sent and the user gets a message dialog instead.
            if(!irManager.hasIrEmitter()) {
                new NoIrEmitterDialog().showMessage(getSupportFragmentManager(), StringTable.loadString(622));
            }
        }
    }

    public Vibrator vibrator ;

    /**
     * Loaded in onCreate with a default of true, flipped by the menu toggle, and used for both the
     * click feedback and the menu check mark.
     */
    public boolean vibrateEnabled;

    public MenuItem vibrateMenuItem;

    /**
     * Set to the activity in onCreate. The shop dialogs in onOptionsItemSelected are built on it.
     */
    public Context context;

    public AdView adView;

    /**
     * The RestrictedApi suppression covers the MenuBuilder call, which makes item icons show
     * inside the overflow menu.
     */
    @SuppressLint({"WrongViewCast", "RestrictedApi"})
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_10, menu);

        if (  menu instanceof MenuBuilder ) {
            ( (MenuBuilder) menu ).setOptionalIconsVisible(true);
        }

        // onCreate runs before the menu is built, so the check mark here matches the preference
        // value already loaded.
        vibrateMenuItem = menu.findItem(R.id.itbar1);
        vibrateMenuItem.setChecked(vibrateEnabled);



        return true;
    }

    /**
     * Converts a hex code string into an IrSignal. It splits on a separator loaded from
     * StringTable, throws away word 0, reads word 1 as a hex carrier divisor, and drops words 2
     * and 3. Every remaining word becomes one pattern entry. A string with fewer than four words
     * throws IndexOutOfBoundsException, and a non-hex word throws NumberFormatException. Since
     * onCreate calls this for every button, either one stops the screen from starting.
     */
    public final IrSignal parseIrSignal(String csvPattern) {

        //extract words from patten string

        String[] inputWords = csvPattern.split(StringTable.loadString(694));
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the
        // remove calls below would fail on it.
        List<String> wordList = new ArrayList<>(Arrays.asList(inputWords));

        //don't need the first word

        wordList.remove(0);

        //grab raw carrier divisor and convert it to carrier freq in Hz

        int carrierDivisor = Integer.parseInt(wordList.remove(0), 16);
        // Words 2 and 3 are dropped without being read, so the pattern starts at word 4 of the
        // original string.
        wordList.remove(0);
        wordList.remove(0);
        // Example: divisor 0x6D = 109 gives 109 * 0.241246 ≈ 26.2958, and 1000000 / 26.2958 ≈
        // 38029.2, which the cast truncates to 38029 Hz.
        int carrierFrequency = (int) (1000000/(carrierDivisor *0.241246));
        // Integer division gives one carrier period in whole microseconds, e.g. 1000000 / 38029 =
        // 26, dropping the fraction.
        int carrierCycleTime = 1000000/carrierFrequency;

        //rebuild IR pattern

        int[] pattern = new int[wordList.size()];

        // The pattern length equals the number of words left after the four header words, so an
        // odd count leaves a final mark with no closing space.
        for (int j = 0; j < wordList.size(); j++) {
            String word = wordList.get(j);
            // Each word counts carrier cycles. For example, word 0010 = 16 cycles times 26 µs =
            // 416 µs.
            pattern[j] = Integer.parseInt(word, 16) * carrierCycleTime;
        }

        return new IrSignal(carrierFrequency, pattern);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE makes the system block screenshots and showing this window on displays that
        // are not secure.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.tcltvsvphhd10);

        // Shows the Up arrow. Its tap is not matched by any case below and so goes to the
        // superclass in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        vibrator = (Vibrator) getSystemService(StringTable.loadString(623));

        context = this;

        SharedPreferences myPrefs = this.getSharedPreferences(StringTable.loadString(624),
                this.MODE_PRIVATE);

        // Defaults to true, so vibration is on until the user turns it off from the menu.
        vibrateEnabled = myPrefs.getBoolean(StringTable.loadString(625), true);

        // The only way to bring back an action bar hidden by the itnew menu item. Returning false
        // leaves the long press unconsumed.
        findViewById(R.id.nobtn).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getSupportActionBar().show();
                return false;
            }
           });



        // The ad is created and loaded on every onCreate, and onDestroy releases it.
        adView = new AdView(this, StringTable.loadString(626), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        // Must be assigned before the first tap, since IrClickListener calls it without a null
        // check.
        irManager = (ConsumerIrManager) getSystemService(StringTable.loadString(627));

        // Every assignment below follows the same pattern: one button, one code string index from
        // StringTable, one listener with a pre-parsed signal. A bad string for any button stops
        // onCreate at that line.
        findViewById(R.id.pwrbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(628))));

        // nobtn gets this tap listener as well as the long-press listener set earlier, so it both
        // sends a code and can restore the action bar.
        findViewById(R.id.nobtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(629))));

        findViewById(R.id.inpbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(630))));

        findViewById(R.id.b0btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(631))));

        findViewById(R.id.b1btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(632))));

        findViewById(R.id.b2btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(633))));

        findViewById(R.id.b3btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(634))));

        findViewById(R.id.b4btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(635))));

        findViewById(R.id.b5btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(636))));

        findViewById(R.id.b6btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(637))));

        findViewById(R.id.b7btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(638))));

        findViewById(R.id.b8btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(639))));

        findViewById(R.id.b9btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(640))));

        findViewById(R.id.hmbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(641))));

        findViewById(R.id.g1btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(642))));

        findViewById(R.id.g2btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(643))));

        findViewById(R.id.g3btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(644))));

        findViewById(R.id.g4btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(645))));

        findViewById(R.id.makebtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(646))));

        findViewById(R.id.n2btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(647))));

        findViewById(R.id.b0outbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(648))));

        findViewById(R.id.clidbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(649))));

        findViewById(R.id.volupbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(650))));

        findViewById(R.id.c1btn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(651))));

        findViewById(R.id.b1inbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(652))));

        findViewById(R.id.muterbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(653))));

        findViewById(R.id.voldownbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(654))));

        findViewById(R.id.chdownbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(655))));

        findViewById(R.id.bcbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(656))));

        findViewById(R.id.upbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(657))));

        findViewById(R.id.downbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(658))));

        findViewById(R.id.leftbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(659))));

        findViewById(R.id.rightbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(660))));

        findViewById(R.id.guidebtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(661))));

        findViewById(R.id.optionsbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(662))));

        findViewById(R.id.youtubebtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(663))));

        findViewById(R.id.primebtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(664))));

        findViewById(R.id.textbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(665))));

        findViewById(R.id.subtitle).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(666))));

        findViewById(R.id.listbtn).
                setOnClickListener(new IrClickListener(parseIrSignal(StringTable.loadString(667))));


    }

    @Override
    public  void onDestroy() {
        // Destroy an AdView instance.
        if (adView != null) {
            // Releases the ad view before the activity is torn down. The null check covers an
            // onCreate that threw before the ad view was assigned.
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Store values
        SharedPreferences settings = this.getSharedPreferences(
                StringTable.loadString(695), this.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Saves this activity's fully qualified class name under a preference key. commit writes
        // synchronously, so the value is stored before the pause finishes.
        editor.putString(StringTable.loadString(696), remfrag13.class.getName());
        editor.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Cases that only build an intent break out of the switch and share the startActivity at
        // the end. Cases that do their own work return true directly.
        Intent intent = null;
        Dialog dialog;

        // Item ids must be compile-time constants for this switch, which is the case for R fields
        // in an app module.
        switch (item.getItemId()) {
            case R.id.adduser:
                intent = new Intent(this, AddUser.class);
                break;
            case R.id.homeRemote:
                intent = new Intent(this, MainActivity.class);
                break;
            // Flips the check mark, the in-memory flag and the stored preference together, based
            // on the item's current checked state. Applying the change with apply keeps the write
            // off the UI thread.
            case R.id.itbar1:

                SharedPreferences sets = this.getSharedPreferences(StringTable.loadString(668),
                        this.MODE_PRIVATE);

                SharedPreferences.Editor editor = sets.edit();

                 // Set autocheck on every click
                if (item.isChecked()) {

                    item.setChecked(false);
                    vibrateEnabled = false;
                    editor.putBoolean(StringTable.loadString(669), false);
                    editor.apply();
                } else {

                    item.setChecked(true);
                    vibrateEnabled = true;
                    editor.putBoolean(StringTable.loadString(670), true);
                    editor.apply();

                }

                // Returns here so the shared startActivity below is not reached with a null
                // intent.
                return true;
            case R.id.itea1:

                // Tries the first URI at once. If no activity can handle it, a fallback intent is
                // built and started by the shared call after the switch.
                try {
                    intent = new Intent(StringTable.loadString(671), Uri.parse(StringTable.loadString(672) + this.getPackageName()));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException anfe) {
                    intent = new Intent(StringTable.loadString(673), Uri.parse(StringTable.loadString(674) + this.getPackageName()));
                }
                break;
            // Hides the action bar and tells the user how to get it back. The long press on nobtn
            // in onCreate shows it again.
            case R.id.itnew:
                Toast.makeText(this,
                        StringTable.loadString(675),
                        Toast.LENGTH_LONG).show();
                getSupportActionBar().hide();
                return true;
            case R.id.itex:
                finish();
                return true;
            case R.id.howitem:

                    // Builds a send intent with a subject and a body that ends in this app's
                    // package name, wrapped in a chooser so the user picks the app to share with.
                    intent = new Intent(StringTable.loadString(684));
                    String appname1 = this.getApplicationContext().getPackageName();
                    String appname = StringTable.loadString(685);
                    try {

                        appname = StringTable.loadString(686) + appname1;

                    } catch (ActivityNotFoundException k) {
                        appname = StringTable.loadString(687) + appname1;
                    }
                    intent.setType(StringTable.loadString(688));
                    String shareBody = StringTable.loadString(689) + appname;
                    String mailSubject = StringTable.loadString(690);
                    intent.putExtra(StringTable.loadString(691), mailSubject);
                    intent.putExtra(StringTable.loadString(692), shareBody);

                    intent = Intent.createChooser(intent, StringTable.loadString(693));

                break;
            // Builds an email-style intent with one recipient, a subject, data URI and type, then
            // wraps it in a chooser before the shared startActivity.
            case R.id.otherapps:
                intent = new Intent(StringTable.loadString(676));

                intent.setData(Uri.parse(StringTable.loadString(677)));

                String[] emailadds = {
                        StringTable.loadString(678)
                };

                intent.putExtra(StringTable.loadString(679), emailadds);

                intent.putExtra(StringTable.loadString(680), StringTable.loadString(681));

                intent.setType(StringTable.loadString(682));

                intent = Intent.createChooser(intent, StringTable.loadString(683));

                break;
            case R.id.buy_items:
                // Each shop button starts its own screen with the application context. The dialog
                // is shown and the item returns true.
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.buyremote10);

                final Button buyRemoteButton = dialog.findViewById(R.id.buyremote);
                buyRemoteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getApplicationContext(), buyremote.class);
                        startActivity(intent);

                    }
                });

                final Button buyFtaBoxButton = dialog.findViewById(R.id.buyftabox);
                buyFtaBoxButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getApplicationContext(), buyftabox.class);
                        startActivity(intent);

                    }
                });

                final Button buysextra = dialog.findViewById(R.id.buysextra);
                buysextra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getApplicationContext(), buyshop.class);
                        startActivity(intent);

                    }
                });

                dialog.show();
                return true;
            // Same structure as buy_items with a different layout and three other target screens.
            case R.id.buyapps:
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.buymediaapps10);

                final Button buyaudios = dialog.findViewById(R.id.buyaudios);
                buyaudios.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent (getApplicationContext(), buymovies.class);
                        startActivity(intent);

                    }
                });

                final Button buysvideos = dialog.findViewById(R.id.buysvideos);
                buysvideos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getApplicationContext(), buytvshows.class);
                        startActivity(intent);

                    }
                });

                final Button buysphotos = dialog.findViewById(R.id.buysphotos);
                buysphotos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getApplicationContext(), buytvguide.class);
                        startActivity(intent);

                    }
                });

                dialog.show();
                return  true;

            default:
                // Passes every other item, including the Up arrow enabled in onCreate, to the
                // superclass.
                return super.onOptionsItemSelected(item);
        }
        // The intent here is never null. It comes from a case that builds one and breaks, since
        // every other case returns before this line.
        startActivity(intent);
        return true;
    }

}
