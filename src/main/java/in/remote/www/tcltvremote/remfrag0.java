/*
 * Runs an infrared remote screen. onCreate loads the layout and the saved vibration setting, adds
 * a banner ad, and gives each button an IrClickListener built from a code string that parseCommand
 * turns into a carrier frequency and a microsecond pattern. Each click reads the activity's
 * vibrateOn, vibrator and irManager fields, which onCreate sets before any button can be pressed.
 * The options menu shows and toggles vibrateOn, opens dialogs that start other activities, and
 * sends intents whose actions and data come from the string table. onPause then saves this class's
 * name in preferences.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.strings.StringTable;
import app.strings.util.builder.StringLookupBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Visible text, preference names, service names and IR codes are all read by index through
 * StringTable.loadString, so changing what a button sends means changing its table entry, not this
 * class.
 */
public class remfrag0 extends AppCompatActivity {

    /**
     * Set in onCreateOptionsMenu, so it is null until the menu has been built.
     */
    public MenuItem menuItem;
    /**
     * Loaded in onCreate with a default of true, toggled from the menu, and read by every
     * IrClickListener at click time.
     */
    public boolean vibrateOn;
    public Vibrator vibrator;
    public Context context;

    /**
     * Holds the two arguments for ConsumerIrManager.transmit: the carrier in hertz and alternating
     * on/off durations in microseconds, starting with on. The constructor stores the array
     * reference as given.
     */
    public class IrPattern {
        public final int carrierFrequency;
        public final int[] pattern;

        public IrPattern(int carrierFrequency, int[] pattern) {
            this.carrierFrequency = carrierFrequency;
            this.pattern = pattern;
        }
    }

    /**
     * Being a non-static inner class, each listener reads the activity's current vibrateOn,
     * vibrator and irManager on every click, so a menu toggle takes effect on the next press
     * without rebuilding listeners.
     */
    public class IrClickListener implements View.OnClickListener {
        public final IrPattern command;

        public IrClickListener(IrPattern command) {
            this.command = command;
        }

        @Override
        public void onClick(View view) {
            // Gives a 50 ms buzz when enabled; otherwise any ongoing vibration is cancelled.
            if (vibrateOn)
                vibrator.vibrate(50);
            else
                vibrator.cancel();
            // The emitter is checked at click time. On a device without one, nothing is sent and a
            // dialog shows table entry 85 instead.
            if (irManager.hasIrEmitter())
                irManager.transmit(command.carrierFrequency, command.pattern);
            if (!irManager.hasIrEmitter())
                new NoIrEmitterDialog().showMessage(getSupportFragmentManager(), StringTable.loadString(85));
        }
    }

    /**
     * Looked up in onCreate after the ad is set up and before any listener is attached.
     */
    public ConsumerIrManager irManager;
    public AdView adView;

    // Load string table entries 165-211 when the class is initialised
    static {
        for (int index = 165; index <= 211; index++) {
            StringTable.loadString(index);
        }
    }

    /**
     * Sets the vibrate checkbox from vibrateOn each time the menu is built, because onCreate loads
     * the saved value before the menu exists.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menuremote, menu);
        // setOptionalIconsVisible is a restricted AppCompat API, hence the lint suppression. The
        // instanceof check skips the call for any other Menu implementation.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }

        menuItem = menu.findItem(R.id.vibratemenu);
        menuItem.setChecked(vibrateOn);

        return true;
    }

    /**
     * The code is split on the regex from entry 162. The first field is dropped, the second is
     * read as a hex carrier word, the third and fourth are dropped, and every remaining field
     * becomes one hex burst count.
     */
    public final IrPattern parseCommand(String command) {
        // The list is copied into an ArrayList because the fixed-size list from Arrays.asList
        // would throw on remove. Fewer than four fields throws IndexOutOfBoundsException and a
        // non-hex field throws NumberFormatException. Both escape from onCreate, since every
        // button code is parsed there.
        final List<String> list = new ArrayList<String>(Arrays.asList(command.split(StringTable.loadString(162))));
        // first field is skipped, the second holds the carrier code, the next two are skipped
        list.remove(0);
        // Example: carrier word 006D is 109, so 109 × 0.241246 ≈ 26.296, and 1000000 / 26.296
        // truncates to 38029 Hz.
        double freq = Integer.parseInt(list.remove(0), 16);
        list.remove(0);
        list.remove(0);
        int carrierFrequency = (int) (1000000 / (freq * 0.241246));
        // One carrier period in whole microseconds: 1000000 / 38029 = 26. Each burst count is
        // multiplied by this truncated value, so burst 0022 (34) lasts 34 × 26 = 884 µs.
        int timeUnit = 1000000 / carrierFrequency;
        int[] pattern = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            pattern[i] = Integer.parseInt(list.get(i), 16) * timeUnit;
        }
        return new IrPattern(carrierFrequency, pattern);
    }

    /**
     * The order matters. The vibrator, preferences and irManager must all be set before the
     * listeners are attached, because clicks read those fields directly.
     */
    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Marks the window as secure, so the system blocks screenshots and screen recording of it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.remote);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The service name comes from entry 86, and the result is cast to Vibrator for use on
        // every click.
        vibrator = (Vibrator) getSystemService(StringTable.loadString(86));
        context = this;
        SharedPreferences sp = getSharedPreferences(StringTable.loadString(87), MODE_PRIVATE);
        // Defaults to true when no value has been stored yet.
        vibrateOn = sp.getBoolean(StringTable.loadString(88), true);

        // Returning false leaves the long press unconsumed, so releasing the finger still delivers
        // the normal click and sends the power code. This long press is the only shown way back to
        // the action bar after the contact item hides it.
        findViewById(R.id.power0).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                getSupportActionBar().show();
                return false;
            }
        });


        // The ad placement id is read from entry 89, and the view is added to the container before
        // loadAd is called.
        adView = new AdView(this, StringTable.loadString(89), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.addremote);
        adContainer.addView(adView);
        adView.loadAd();

        irManager = (ConsumerIrManager) getSystemService(StringTable.loadString(90));

        // Each button's code is parsed once here, not on every click, and each listener keeps its
        // own IrPattern.
        findViewById(R.id.power0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(91))));
        findViewById(R.id.mute).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(92))));
        findViewById(R.id.onemore0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(93))));
        findViewById(R.id.volumedown0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(94))));
        findViewById(R.id.volumeup0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(95))));
        findViewById(R.id.interval0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(96))));
        findViewById(R.id.mode0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(97))));
        findViewById(R.id.audio0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(98))));
        findViewById(R.id.bd0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(99))));
        findViewById(R.id.prime).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(100))));
        findViewById(R.id.rewind0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(101))));
        findViewById(R.id.play0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(102))));
        findViewById(R.id.forward0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(103))));
        findViewById(R.id.center0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(104))));
        findViewById(R.id.skip0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(105))));
        findViewById(R.id.size0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(106))));
        findViewById(R.id.num300).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(107))));
        findViewById(R.id.vdock0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(108))));
        findViewById(R.id.num10).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(109))));
        findViewById(R.id.num20).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(110))));
        findViewById(R.id.chanelup0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(111))));
        findViewById(R.id.left0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(112))));
        findViewById(R.id.smart0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(113))));
        findViewById(R.id.subtitle).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(114))));
        findViewById(R.id.right0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(115))));
        findViewById(R.id.up0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(116))));
        findViewById(R.id.left).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(117))));
        findViewById(R.id.volumeup).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(118))));
        findViewById(R.id.hold0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(119))));
        findViewById(R.id.last0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(120))));
        findViewById(R.id.volumedowm).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(121))));
        findViewById(R.id.home).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(122))));
        findViewById(R.id.screen0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(123))));
        findViewById(R.id.back0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(124))));
        findViewById(R.id.delete0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(125))));
        findViewById(R.id.netflix).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(126))));
        findViewById(R.id.youtube).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(127))));
        findViewById(R.id.channeldown0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(128))));
        findViewById(R.id.sleep0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(129))));
        findViewById(R.id.info0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(130))));
        findViewById(R.id.input0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(131))));
        findViewById(R.id.bookmark0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(132))));
        findViewById(R.id.search0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(133))));
        findViewById(R.id.down).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(134))));
        findViewById(R.id.exit0).setOnClickListener(new IrClickListener(parseCommand(StringTable.loadString(135))));
    }

    /**
     * Releases the banner ad before the activity is torn down. The null check covers the case
     * where onCreate never reached the ad creation.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        Dialog dialog;

        Intent intent;
        Intent chooser;

        switch (menuitem.getItemId()) {
            // Flips the item's own checked state rather than reading vibrateOn, and updates the
            // field so the next click uses the new setting at once. The value is then saved with
            // apply, which writes in the background.
            case R.id.vibratemenu:
                SharedPreferences sp = getSharedPreferences(StringTable.loadString(136), MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();

                if (menuitem.isChecked()) {
                    menuitem.setChecked(false);
                    vibrateOn = false;
                    editor.putBoolean(StringTable.loadString(137), false);
                } else {
                    menuitem.setChecked(true);
                    vibrateOn = true;
                    editor.putBoolean(StringTable.loadString(138), true);
                }
                editor.apply();
                return true;
            // Builds a new dialog on each selection. Its three buttons start buyremote, buyftabox
            // or buyshop, and the dialog stays open after an activity is started.
            case R.id.subremote:
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.alertdialog);
                dialog.findViewById(R.id.unlockremote).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), buyremote.class);
                        startActivity(intent);
                    }
                });
                dialog.findViewById(R.id.unlockfiretv0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), buyftabox.class);
                        startActivity(intent);
                    }
                });
                dialog.findViewById(R.id.shop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), buyshop.class);
                        startActivity(intent);
                    }
                });
                dialog.show();
                return true;
            // Works the same way as the previous dialog, with a different layout and buttons that
            // start buymovies, buytvshows or buytvguide.
            case R.id.submenu:
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.alertdiamet);
                dialog.findViewById(R.id.movies).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), buymovies.class);
                        startActivity(intent);
                    }
                });
                dialog.findViewById(R.id.tvshows).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), buytvshows.class);
                        startActivity(intent);
                    }
                });
                dialog.findViewById(R.id.tvguide).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), buytvguide.class);
                        startActivity(intent);
                    }
                });
                dialog.show();
                return true;
            // Prefixes the package name with entry 154 and passes the result through
            // StringLookupBuilder with entry 157 to form the body. The subject and body are added
            // as extras under keys 159 and 160, and the intent is shown through a chooser titled
            // by entry 161.
            case R.id.shareremote0:
                intent = new Intent(StringTable.loadString(152));
                String shareApiText0 = getApplicationContext().getPackageName();
                StringTable.loadString(153);
                try {
                    shareApiText0 = StringTable.loadString(154) + shareApiText0;
                } catch (ActivityNotFoundException e) {
                    shareApiText0 = StringLookupBuilder.build(155, new StringBuilder(), shareApiText0);
                }
                intent.setType(StringTable.loadString(156));
                String shareBodyText0 = StringLookupBuilder.build(157, new StringBuilder(), shareApiText0);
                String shareSubText0 = StringTable.loadString(158);
                intent.putExtra(StringTable.loadString(159), shareSubText0);
                intent.putExtra(StringTable.loadString(160), shareBodyText0);
                chooser = Intent.createChooser(intent, StringTable.loadString(161));
                startActivity(chooser);
                return true;
            // Tries an intent built from entries 139 and 140 plus the package name. If no activity
            // can handle it, the ActivityNotFoundException is caught and a second intent built
            // from entries 141 and 142 is started instead.
            case R.id.otherapps0:
                intent = new Intent(StringTable.loadString(139), Uri.parse(StringTable.loadString(140) + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(StringTable.loadString(141), Uri.parse(StringTable.loadString(142) + getPackageName())));
                }
                return true;
            // The action, data, a one-element string array extra, a second extra and the MIME type
            // all come from entries 144 to 151, and the intent is sent through a chooser.
            case R.id.rate0:
                intent = new Intent(StringTable.loadString(144));
                intent.setData(Uri.parse(StringTable.loadString(145)));
                String[] rate0 = new String[]{StringTable.loadString(146)};
                intent.putExtra(StringTable.loadString(147), rate0);
                intent.putExtra(StringTable.loadString(148), StringTable.loadString(149));
                intent.setType(StringTable.loadString(150));
                Intent rateChooser0 = Intent.createChooser(intent, StringTable.loadString(151));
                startActivity(rateChooser0);
                return true;
            // Closes only this activity, which still runs onPause and onDestroy.
            case R.id.exite0:
                finish();
                return true;
            case R.id.bug:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                return true;
            // Shows entry 143 as a long toast and hides the action bar, which the power button's
            // long press brings back.
            case R.id.contactus0:
                Toast.makeText(this, StringTable.loadString(143), Toast.LENGTH_LONG).show();
                getSupportActionBar().hide();
                return true;
            case R.id.adduser:
                intent = new Intent(this, AddUser.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(menuitem);
        }
    }
    /**
     * Saves this activity's class name under key 164 in the preferences file from entry 163.
     * commit writes synchronously, so the value is on disk when onPause returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = getSharedPreferences(StringTable.loadString(163), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(StringTable.loadString(164), remfrag0.class.getName());
        editor.commit();
    }
}
