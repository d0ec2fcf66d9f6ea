/*
 * Runs one TV remote screen that sends infrared codes through the device's ConsumerIrManager.
 * onCreate sets up the layout, a banner ad, the vibration setting and the IR manager. It then
 * turns 53 code strings from StringTable into IrSignal objects with parseSignal and binds each one
 * to a button through an IrClickListener. Each click reads the shared vibrateEnabled and irManager
 * fields at click time, so a menu toggle takes effect on the next press. The options menu opens
 * other screens, mail, share and privacy intents and two shop dialogs, and onPause records this
 * class name in shared preferences.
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

import app.strings.StringTable;
import app.strings.util.builder.StringLookupBuilder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fields are filled in onCreate before any button can be pressed; the inner listeners and the menu
 * handler read them from the activity each time rather than keeping their own copies.
 */
public class remfrag2 extends AppCompatActivity {

    /**
     * Null until onCreate assigns it from getSystemService; IrClickListener dereferences it on
     * every click.
     */
    public ConsumerIrManager irManager;
    public Vibrator vibrator;
    /**
     * Loaded in onCreate with a default of true, flipped by the vibrate menu item, and read by
     * every button click and by onCreateOptionsMenu to set the checkbox.
     */
    public boolean vibrateEnabled;
    /**
     * Holds this activity; the shop dialogs are built with it.
     */
    public Context context;

    /**
     * Kept as a field so onDestroy can release the same banner that onCreate attached.
     */
    public AdView adView;
    public MenuItem vibrateItem;

    // Preload string table entries 938 to 992
    static {
        // A static initializer runs once, when the class is first initialized, so these lookups
        // happen before any instance or onCreate exists.
        for (int index = 938; index <= 992; index++) {
            StringTable.loadString(index);
        }
    }

    /**
     * Immutable pair of the carrier frequency in hertz and the on/off durations in microseconds,
     * the form ConsumerIrManager.transmit takes; the array reference is stored without a copy, so
     * callers must not change it afterwards.
     */
    public class IrSignal {
        public final int carrierFrequency;
        public final int[] pattern;

        public IrSignal(int carrierFrequency, int[] pattern) {
            this.carrierFrequency = carrierFrequency;
            this.pattern = pattern;
        }
    }

    /*---------------------------------------------------
					MENU ICONS ON CREATE
	-----------------------------------------------------*/
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main3, menu);
        // MenuBuilder is a restricted AppCompat class, hence the lint suppression; the instanceof
        // check keeps other Menu implementations from throwing ClassCastException, and enabling
        // optional icons shows them next to overflow entries.
        if(menu instanceof MenuBuilder){((MenuBuilder) menu).setOptionalIconsVisible(true);}
        vibrateItem = menu.findItem(R.id.vibratebutton);
        // onCreate has already loaded vibrateEnabled by the time the menu is built, so the
        // checkbox starts in step with the saved setting.
        vibrateItem.setChecked(vibrateEnabled);
        return true;
    }

    /*---------------------------------------------------
		    BUTTON CLICK LISTENER FOR VIBRATION
	-----------------------------------------------------*/
    public class IrClickListener implements View.OnClickListener {
    	
        /**
         * Parsed once in onCreate and reused for every press of the same button.
         */
        public final IrSignal signal;

        public IrClickListener(IrSignal signal) {
            super();
            this.signal = signal;
        }

        @Override
        public void onClick(View v) {
            // The flag is read on each click, not when the listener is built, so toggling it in
            // the menu applies at once. Enabled gives a 50 ms pulse; disabled calls cancel,
            // stopping any vibration still running.
            if (vibrateEnabled) {
                vibrator.vibrate(50);
            } else {
                vibrator.cancel();
            }
            // Nothing is transmitted without an emitter. In that case the handler passes entry 850
            // to a new NoIrEmitterDialog instead.
            if(irManager.hasIrEmitter()){
            // transmit takes the carrier in hertz and alternating on and off durations in
            // microseconds, which is the unit parseSignal produces.
            irManager.transmit(signal.carrierFrequency, signal.pattern);
        } 
            if(!irManager.hasIrEmitter()){
		    // getSupportFragmentManager belongs to the enclosing activity, reachable here because
		    // IrClickListener is an inner class.
		    new NoIrEmitterDialog().showMessage(getSupportFragmentManager(), StringTable.loadString(850));
		   }
        }
    }

    /*---------------------------------------------------
					PARSE COMMANDS
	-----------------------------------------------------*/
    public final IrSignal parseSignal(String signalString) {
        // String.split treats entry 935 as a regular expression; the tokens are copied into an
        // ArrayList because the Arrays.asList view is fixed-size and remove(0) on it would throw
        // UnsupportedOperationException.
        List<String> codeList = new ArrayList<>(Arrays.asList(signalString.split(StringTable.loadString(935))));
        // Needs at least four tokens: fewer make one of the remove(0) calls throw
        // IndexOutOfBoundsException, and since onCreate parses every button's string, that stops
        // the activity from starting.
        codeList.remove(0); // Ignore first value

        // Read frequency
        int frequencyConstant = Integer.parseInt(codeList.remove(0), 16);

        // Get frequency in Hz
        int frequencyHz = (int) (1000000 / (frequencyConstant * 0.241246));

        // Skip the next value
        codeList.remove(0);

        // Skip the next value
        codeList.remove(0);

        // Calculate pattern length
        int patternLength = codeList.size();

        // Calculate pattern time in microseconds (us)
        int frequencyMicroSec = 1000000 / frequencyHz; // 1000000 us = 1 sec
        // Example: a frequency word of 006D is 109, 109 * 0.241246 = 26.2958, and 1000000 /
        // 26.2958 truncates to 38028 Hz; the period then truncates to 1000000 / 38028 = 26 us, so
        // a count of 0156 (342) becomes 342 * 26 = 8892 us. Truncating the period to whole
        // microseconds makes each duration slightly shorter than count times the exact period.
        int[] patternDurations = new int[patternLength];
        for (int i = 0; i < patternLength; i++) {
            // Each remaining token is a hex count of carrier periods; parseInt with radix 16
            // throws NumberFormatException on any other text, and the array keeps token order,
            // which transmit reads as alternating on and off times starting with on.
            patternDurations[i] = frequencyMicroSec * (Integer.parseInt(codeList.get(i), 16));
        }
// Create and return  IR signal
        return new IrSignal(frequencyHz, patternDurations);
    }

    /*---------------------------------------------------
					MAIN FUNCTION
	-----------------------------------------------------*/
    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // FLAG_SECURE makes the system treat the window as secure, which blocks screenshots and
        // showing it on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The layout must be set before any findViewById below, or those calls return null.
        setContentView(R.layout.comactivity);

        // Shows the Up arrow; its menu id is not one of the cases in onOptionsItemSelected, so
        // that tap reaches the superclass.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The service name comes from entry 851 and the result is cast to Vibrator, so an entry
        // naming another service would fail with ClassCastException.
        vibrator = (Vibrator) getSystemService(StringTable.loadString(851));
        context = this;
        SharedPreferences sharedPref = getSharedPreferences(StringTable.loadString(852), Context.MODE_PRIVATE);


        // With the default of true, vibration is on for every button press until the menu item
        // turns it off.
        vibrateEnabled = sharedPref.getBoolean(StringTable.loadString(853), true);

        findViewById(R.id.power).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getSupportActionBar().show();
                // Returning false leaves the long press unconsumed, so after the action bar
                // reappears the release can still fire the power button's click listener and send
                // its code. This long press is the way back after the allremotes item hides the
                // bar.
                return false;
            }
        });

        // Banner ad
        adView = new AdView(this, StringTable.loadString(854), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Set here, during onCreate, so it exists before the user can press any button below.
        irManager = (ConsumerIrManager) getSystemService(StringTable.loadString(855));

        // FUNCTIONS AND BUTTONS
        findViewById(R.id.power).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(856))));

        // Entries 856 to 908 map in order to 53 buttons, power first; every string is parsed now,
        // so a malformed entry throws during onCreate rather than on its click.
        findViewById(R.id.max).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(857))));
        findViewById(R.id.minus).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(858))));
        findViewById(R.id.home).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(859))));
        findViewById(R.id.up).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(860))));
        findViewById(R.id.left).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(861))));
        findViewById(R.id.back).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(862))));
        findViewById(R.id.forward).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(863))));
        findViewById(R.id.vol_plus).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(864))));
        findViewById(R.id.vol_minus).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(865))));
        findViewById(R.id.source).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(866))));
        findViewById(R.id.media).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(867))));
        findViewById(R.id.one).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(868))));
        findViewById(R.id.two).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(869))));
        findViewById(R.id.three).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(870))));
        findViewById(R.id.four).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(871))));
        findViewById(R.id.five).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(872))));
        findViewById(R.id.six).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(873))));
        findViewById(R.id.seven).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(874))));
        findViewById(R.id.eight).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(875))));
        findViewById(R.id.nine).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(876))));
        findViewById(R.id.dot).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(877))));
        findViewById(R.id.zero).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(878))));
        findViewById(R.id.enter).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(879))));
        findViewById(R.id.connect).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(880))));
        findViewById(R.id.rewind).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(881))));
        findViewById(R.id.play).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(882))));
        findViewById(R.id.back2).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(883))));
        findViewById(R.id.tv).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(884))));
        findViewById(R.id.home2).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(885))));
        findViewById(R.id.ok).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(886))));
        findViewById(R.id.cancel2).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(887))));
        findViewById(R.id.blue).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(888))));
        findViewById(R.id.red).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(889))));
        findViewById(R.id.yellow).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(890))));
        findViewById(R.id.green).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(891))));
        findViewById(R.id.cut).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(892))));
        findViewById(R.id.angle).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(893))));
        findViewById(R.id.audio).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(894))));
        findViewById(R.id.zoom).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(895))));
        findViewById(R.id.subtitle).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(896))));
        findViewById(R.id.position).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(897))));
        findViewById(R.id.text).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(898))));
        findViewById(R.id.menu).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(899))));
        findViewById(R.id.contents).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(900))));
        findViewById(R.id.update).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(901))));
        findViewById(R.id.preview).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(902))));
        findViewById(R.id.index).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(903))));
        findViewById(R.id.hold).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(904))));
        findViewById(R.id.reveal).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(905))));
        findViewById(R.id.mode).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(906))));
        findViewById(R.id.size).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(907))));
        findViewById(R.id.exit).setOnClickListener(new IrClickListener(parseSignal(StringTable.loadString(908))));

    }
    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate did not get as far as creating the banner.
        if (adView != null) {
            adView.destroy();
        }
        // The ad is released before the superclass tears the activity down.
        super.onDestroy();
    };

    // MENU TOOLBAR
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Dialog dialog;
        Button buttonBuy;
        Button buttonBuyFTA;
        Button buttonBuyShop;

        // Each handled id returns true to mark the event consumed; any other id, including the Up
        // arrow, falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.homeRemote:
                // Starts MainActivity without finishing this screen, so Back returns here.
                Intent objIntent = new Intent(this, MainActivity.class);
                startActivity(objIntent);
                return true;
            case R.id.addremote:
                Intent objIntent2 = new Intent(this, AddUser.class);
                startActivity(objIntent2);
                return true;
            case R.id.mailto:
                // Compose e-mail
                Intent emailIntent = new Intent(StringTable.loadString(917));
                emailIntent.setData(Uri.parse(StringTable.loadString(918)));
                String[] recipients = {StringTable.loadString(919)};
                emailIntent.putExtra(StringTable.loadString(920), recipients);
                emailIntent.putExtra(StringTable.loadString(921), StringTable.loadString(922));
                emailIntent.setType(StringTable.loadString(923));
                // createChooser makes the system show a picker even when only one app could handle
                // the intent.
                startActivity(Intent.createChooser(emailIntent, StringTable.loadString(924)));
                return true;
            case R.id.allremotes:
                // TOAST MESSAGE
                Toast.makeText(this, StringTable.loadString(916), Toast.LENGTH_LONG).show();
                // Hiding the bar also removes the menu; the long press on the power button in
                // onCreate is what shows it again.
                getSupportActionBar().hide();
                return true;
            case R.id.close:
                finish();
                return true;
            case R.id.vibratebutton:
                SharedPreferences settings = getSharedPreferences(StringTable.loadString(909), 0);
                SharedPreferences.Editor editor = settings.edit();
                // isChecked gives the state before this tap, so each branch writes the opposite: a
                // checked item becomes unchecked, disables vibration and stores false under key
                // 910, otherwise the item becomes checked and true is stored under key 911.
                if (item.isChecked()) {
                    item.setChecked(false);
                    vibrateEnabled = false;
                    editor.putBoolean(StringTable.loadString(910), false);
                } else {
                    item.setChecked(true);
                    vibrateEnabled = true;
                    editor.putBoolean(StringTable.loadString(911), true);

                }
                // apply writes in the background; vibrateEnabled is already changed in memory, so
                // the next button press uses the new value.
                editor.apply();
                return true;
            case R.id.share:
                Intent intentShare = new Intent(StringTable.loadString(925));
                String packageName = getApplicationContext().getPackageName();
                StringTable.loadString(926);
                String appLink;
                try {
                    appLink = StringTable.loadString(927) + packageName;
                } catch (android.content.ActivityNotFoundException anfe) {
                    appLink = StringLookupBuilder.build(928, new StringBuilder(), packageName);
                }
                intentShare.setType(StringTable.loadString(929));
                // The share text is built by StringLookupBuilder from entry 930 and appLink, and
                // entry 931 goes under the extra named by entry 932.
                String shareText = StringLookupBuilder.build(930, new StringBuilder(), appLink);
                String shareSubText = StringTable.loadString(931);
                intentShare.putExtra(StringTable.loadString(932), shareSubText);
                intentShare.putExtra(StringTable.loadString(933), shareText);
                startActivity(Intent.createChooser(intentShare, StringTable.loadString(934)));
                return true;
            case R.id.privacy:
                try {
                    // The page address is entry 913 followed by this app's package name.
                    String url = StringTable.loadString(913) + getPackageName();
                    Intent i = new Intent(StringTable.loadString(912),
                            Uri.parse(url));
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // Fall back to the second address
                    Intent fallback = new Intent(StringTable.loadString(914),
                            Uri.parse(StringTable.loadString(915) + getPackageName()));
                    // Unlike the first start, this one has no catch, so an
                    // ActivityNotFoundException here propagates out of this method.
                    startActivity(fallback);
                }
                return true;
            case R.id.camshop:
                // Create custom dialog object
                dialog = new Dialog(context);
                // Include dialog.xml file
                dialog.setContentView(R.layout.dialog);
                // Set values for buttons
                buttonBuy = dialog.findViewById(R.id.buybutton);
                // The dialog is not dismissed when a button starts its screen, so it stays shown
                // beneath the new activity and is still open on return.
                buttonBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(),
                                buyremote.class);
                        startActivity(intent);
                    }
                });
                buttonBuyFTA = dialog.findViewById(R.id.buybuttonFTA);
                buttonBuyFTA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(),
                                buyftabox.class);
                        startActivity(intent);
                    }
                });
                buttonBuyShop = dialog.findViewById(R.id.buybuttonShop);
                buttonBuyShop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(),
                                buyshop.class);
                        startActivity(intent);
                    }
                });

                dialog.show();

                return true;

            case R.id.tvshop:

                // Built the same way as the camshop dialog but from the dialogmedia layout, with
                // three buttons that start buymovies, buytvshows and buytvguide.
                dialog = new Dialog(context);
                // Include dialog.xml file
                dialog.setContentView(R.layout.dialogmedia);
                // Set values for buttons
                Button buttonBuyMovies = dialog.findViewById(R.id.buybuttonMovies);
                buttonBuyMovies.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(),
                                buymovies.class);
                        startActivity(intent);
                    }
                });
                Button buyMovies = dialog.findViewById(R.id.buymedia);
                buyMovies.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(),
                                buytvshows.class);
                        startActivity(intent);
                    }
                });
                Button buyTVGuide = dialog.findViewById(R.id.buymediaGuide);
                buyTVGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(),
                                buytvguide.class);
                        startActivity(intent);
                    }
                });

                dialog.show();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /*---------------------------------------------------
				STORE THIS SCREEN'S CLASS NAME ON PAUSE
	-----------------------------------------------------*/
    @Override
    public void onPause() {
        // The superclass runs first, as Android requires for onPause.
        super.onPause();

        SharedPreferences settings = getSharedPreferences(StringTable.loadString(936), 0);
        SharedPreferences.Editor editor = settings.edit();
        // getName gives the fully qualified class name; onPause runs each time the screen leaves
        // the foreground, including before rotation or leaving the app, so the stored value is
        // refreshed every time.
        editor.putString(StringTable.loadString(937), remfrag2.class.getName());
        // commit writes synchronously before onPause returns, and its boolean result is not
        // checked.
        editor.commit();
    }
}
