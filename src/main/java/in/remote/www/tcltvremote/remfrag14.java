/*
 * Runs an infrared remote-control screen. onCreate reads the vibration preference, adds a banner
 * ad, and binds each button to an IrClickListener holding a pulse pattern that parsePattern builds
 * once from a hex string in StringTable. On a tap the listener buzzes or cancels the vibrator
 * according to vibrateEnabled, then sends the pattern through ConsumerIrManager or shows a
 * NoIrEmitterDialog when no emitter is present. The options menu mirrors and toggles
 * vibrateEnabled, hides the action bar (a long press on the buttface button shows it again), and
 * opens other activities, dialogs or chooser intents. onPause records this class's name in
 * preferences.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every IrClickListener is an inner class that reads vibrateEnabled, vibrator and irManager from
 * this activity at click time. Later changes, such as the vibrate menu toggle, therefore take
 * effect on the next tap without rebinding any button.
 */
public class remfrag14 extends AppCompatActivity
{
    /**
     * Whether a tap buzzes. It is loaded in onCreate with a default of true when nothing is
     * stored, flipped by the vibrate menu item, and read again on every click.
     */
    public boolean vibrateEnabled;
    public Vibrator vibrator;
    /**
     * Set in onCreateOptionsMenu, so it is null until the menu has been created.
     */
    public MenuItem vibrateItem;
    /**
     * This activity itself, assigned in onCreate and used as the owner context for the dialogs
     * opened from the menu.
     */
    public Context context;
    /**
     * Created and loaded in onCreate, released in onDestroy.
     */
    public AdView bannerAd;
    /**
     * May be null when getSystemService returns no manager; IrClickListener checks for that before
     * transmitting.
     */
    public ConsumerIrManager irManager;

    static
    {
        // Look up entries 811 to 849 once when the class loads
        for (int index = 811; index <= 849; index++)
        {
            // Each returned string is discarded.
            StringTable.loadString(index);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflation must come first so that findItem below can locate the vibrate entry.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Set an option on the support library's menu
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        vibrateItem = menu.findItem(R.id.vibrate);
        // onCreate has already loaded vibrateEnabled before the menu is built, so the checkbox
        // starts in the stored state.
        vibrateItem.setChecked(vibrateEnabled);
        return true;
    }

    /**
     * Pairs a carrier frequency in hertz with on/off durations in microseconds, the two arguments
     * ConsumerIrManager.transmit takes. The array reference is stored as passed.
     */
    public class IrPattern
    {
        public final int frequency;
        public final int[] pattern;

        public IrPattern(int frequency, int[] pattern)
        {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    /**
     * Bound to one button and holding the pattern parsed for it in onCreate, so a click does no
     * parsing.
     */
    public class IrClickListener implements View.OnClickListener
    {
        public final IrPattern pattern;

        public IrClickListener(IrPattern pattern)
        {
            this.pattern = pattern;
        }

        @Override
        public void onClick(View v)
        {
            // The flag is read on every click, so toggling vibration in the menu also affects
            // buttons that are already bound.
            boolean vibration = vibrateEnabled;
            if (vibration)
            {
                vibrator.vibrate(50);
            }
            else
            {
                // With vibration off, any vibration still running is stopped.
                vibrator.cancel();
            }
            if (irManager != null && irManager.hasIrEmitter())
            {
                irManager.transmit(pattern.frequency, pattern.pattern);
            }
            // This test is the exact complement of the one above, so each click either transmits
            // or shows the dialog, never both.
            if (irManager == null || !irManager.hasIrEmitter())
            {
                new NoIrEmitterDialog().showMessage(getSupportFragmentManager(), StringTable.loadString(739));
            }

        }
    }

    /**
     * Splits the code on the separator from entry 808 into hex tokens. The first token is dropped,
     * the second is a frequency code, the next two are dropped, and every remaining token is a
     * count of carrier periods. Fewer than four tokens throws IndexOutOfBoundsException and a
     * non-hex token throws NumberFormatException; either one escapes onCreate.
     */
    public final IrPattern parsePattern(String pattern)
    {
        // The list is copied into an ArrayList because the list from Arrays.asList is fixed-size,
        // and remove on it would throw UnsupportedOperationException.
        List<String> hex = new ArrayList<String>(Arrays.asList(pattern.split(StringTable.loadString(808))));
        hex.remove(0);
        int frequencyCode = Integer.parseInt(hex.remove(0), 16);
        hex.remove(0);
        hex.remove(0);
        // Example: code 0x6D = 109 gives 1000000 / (109 * 0.241246) = 1000000 / 26.2958 ≈ 38028.9,
        // which is truncated to 38028 Hz. A code of 0 divides by 0.0 and gives Infinity, which the
        // cast turns into Integer.MAX_VALUE.
        int frequency = (int) (1000 * 1000 / (frequencyCode * 0.241246));
        // One carrier period in whole microseconds, truncated: 1000000 / 38028 = 26. With a
        // frequency of Integer.MAX_VALUE it is 0, so every duration becomes 0.
        int period = (1000 * 1000) / frequency;
        int[] intPattern = new int[hex.size()];
        for (int i = 0; i < hex.size(); i++)
        {
            // Each count times the period gives microseconds; for example, token 0016 = 22 periods
            // becomes 22 * 26 = 572. Because the period is truncated, long durations come out
            // slightly short.
            intPattern[i] = Integer.parseInt(hex.get(i), 16) * period;
        }
        return new IrPattern(frequency, intPattern);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays; it is set
        // before the layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.remfrag14);

        // The home item is not among the cases in onOptionsItemSelected, so its handling is left
        // to the superclass.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        vibrator = (Vibrator) getSystemService(StringTable.loadString(740));
        context = remfrag14.this;
        SharedPreferences settings;
        // Mode 0 is MODE_PRIVATE.
        settings = getSharedPreferences(StringTable.loadString(741), 0);
        // The default of true keeps vibration on until the user turns it off from the menu.
        vibrateEnabled = settings.getBoolean(StringTable.loadString(742), true);

        View facbutton = findViewById(R.id.buttface);
        // Returning false leaves the long press unconsumed, so on release the button's click
        // listener also runs and sends its IR code. This long press is the way to get the action
        // bar back after the exit menu item hides it.
        facbutton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                getSupportActionBar().show();
                return false;
            }
        });

        // The placement id comes from entry 743; the banner is 50 dp high.
        bannerAd = new AdView(this, StringTable.loadString(743), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        // A null manager is not handled here; each listener checks it when clicked.
        irManager = (ConsumerIrManager) getSystemService(StringTable.loadString(744));
        View button;
        // All 37 patterns, entries 745 to 781, are parsed now, so one malformed string stops the
        // activity from starting. The buttface button keeps the long-click listener set above and
        // also gets a click listener.
        button = findViewById(R.id.buttface);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(745))));
        button = findViewById(R.id.buttsetch);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(746))));
        button = findViewById(R.id.buttcap);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(747))));
        button = findViewById(R.id.buttpcap);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(748))));
        button = findViewById(R.id.buttncap);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(749))));
        button = findViewById(R.id.buttzero);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(750))));
        button = findViewById(R.id.buttone);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(751))));
        button = findViewById(R.id.butttwo);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(752))));
        button = findViewById(R.id.buttthree);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(753))));
        button = findViewById(R.id.buttfour);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(754))));
        button = findViewById(R.id.buttfive);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(755))));
        button = findViewById(R.id.buttsix);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(756))));
        button = findViewById(R.id.buttseven);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(757))));
        button = findViewById(R.id.buttheight);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(758))));
        button = findViewById(R.id.buttnine);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(759))));
        button = findViewById(R.id.buttfull);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(760))));
        button = findViewById(R.id.buttpause);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(761))));
        button = findViewById(R.id.buttonn);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(762))));
        button = findViewById(R.id.buttoff);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(763))));
        button = findViewById(R.id.buttmute);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(764))));
        button = findViewById(R.id.butteight);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(765))));
        button = findViewById(R.id.buttfave);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(766))));
        button = findViewById(R.id.buttpop);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(767))));
        button = findViewById(R.id.buttproup);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(768))));
        button = findViewById(R.id.buttmenup);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(769))));
        button = findViewById(R.id.buttmenuright);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(770))));
        button = findViewById(R.id.buttmenuleft);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(771))));
        button = findViewById(R.id.butttvs);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(772))));
        button = findViewById(R.id.buttback);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(773))));
        button = findViewById(R.id.buttdown);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(774))));
        button = findViewById(R.id.buttsidemenu);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(775))));
        button = findViewById(R.id.buthome);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(776))));
        button = findViewById(R.id.buttprodn);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(777))));
        button = findViewById(R.id.buttvolup);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(778))));
        button = findViewById(R.id.netflix);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(779))));
        button = findViewById(R.id.youtube);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(780))));
        button = findViewById(R.id.buttvoldown);
        button.setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(781))));
    }

    @Override
    public void onDestroy()
    {
        if (bannerAd != null)
        {
            // Releases the banner before the superclass tears the activity down.
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent;
        Dialog dialog;
        Button button;
        // Each handled case returns true; unmatched ids fall through to the superclass.
        switch (item.getItemId())
        {
            case R.id.remoteprop:
                intent = new Intent(remfrag14.this, MainActivity.class);
                startActivity(intent);
                return true;
            case R.id.howto:
                intent = new Intent(remfrag14.this, AddUser.class);
                startActivity(intent);
                return true;
            case R.id.exitapp:
                finish();
                return true;
            case R.id.vibrate:
                SharedPreferences settings;
                settings = getSharedPreferences(StringTable.loadString(782), 0);
                SharedPreferences.Editor editor = settings.edit();

                // The new state is the inverse of the current checkbox. The field, the checkbox
                // and the stored value are updated together, so taps and the menu stay in step.
                if (item.isChecked())
                {
                    item.setChecked(false);
                    vibrateEnabled = false;
                    editor.putBoolean(StringTable.loadString(783), false);
                }
                else
                {
                    item.setChecked(true);
                    vibrateEnabled = true;
                    editor.putBoolean(StringTable.loadString(784), true);
                }
                // apply() writes to disk asynchronously; the field already holds the new value for
                // the next tap.
                editor.apply();
                return true;
            case R.id.other:
                // A new dialog is built on every selection, owned by the activity held in context;
                // each of its three buttons starts a different activity.
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.activity_othbox);
                button = dialog.findViewById(R.id.buttachones);
                button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(getApplicationContext(), buyremote.class);
                        startActivity(intent);
                    }
                });
                button = dialog.findViewById(R.id.buttbuyotherones);
                button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(getApplicationContext(), buyftabox.class);
                        startActivity(intent);
                    }
                });
                button = dialog.findViewById(R.id.butrate);
                button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(getApplicationContext(), buyshop.class);
                        startActivity(intent);
                    }
                });
                dialog.show();
                return true;
            case R.id.exit:
                Toast.makeText(this, StringTable.loadString(789), Toast.LENGTH_LONG).show();
                // Only the action bar is hidden and the activity stays open; a long press on the
                // buttface button shows the bar again.
                getSupportActionBar().hide();
                return true;
            case R.id.rate:
                try
                {
                    // If no app can handle this intent, startActivity throws
                    // ActivityNotFoundException and the catch block tries a second intent built
                    // from entries 787 and 788; a failure there is not caught.
                    Intent viewIntent = new Intent(StringTable.loadString(785), Uri.parse(StringTable.loadString(786) + getPackageName()));
                    startActivity(viewIntent);
                    return true;
                }
                catch (ActivityNotFoundException anfe)
                {
                    Intent viewIntent = new Intent(StringTable.loadString(787), Uri.parse(StringTable.loadString(788) + getPackageName()));
                    startActivity(viewIntent);
                    return true;
                }
            case R.id.share:
                String appName = getApplicationContext().getPackageName();
                StringTable.loadString(799);
                try
                {
                    appName = StringTable.loadString(800) + appName;
                }
                catch (ActivityNotFoundException anfe)
                {
                    appName = StringTable.loadString(801) + appName;
                }
                // The package name, with the prefix from entry 800, is appended to the text from
                // entry 803, and the intent goes through a chooser so the user picks the target
                // app.
                Intent i = new Intent(StringTable.loadString(798));
                i.setType(StringTable.loadString(802));
                String intro = StringTable.loadString(803) + appName;
                String author = StringTable.loadString(804);
                i.putExtra(StringTable.loadString(805), author);
                i.putExtra(StringTable.loadString(806), intro);
                startActivity(Intent.createChooser(i, StringTable.loadString(807)));
                return true;
            case R.id.feedback:
                Intent contactIntent = new Intent(StringTable.loadString(790));
                contactIntent.setData(Uri.parse(StringTable.loadString(791)));
                // The recipient is passed as a one-element array.
                String[] recipient = {StringTable.loadString(792)};
                contactIntent.putExtra(StringTable.loadString(793), recipient);
                contactIntent.putExtra(StringTable.loadString(794), StringTable.loadString(795));
                contactIntent.setType(StringTable.loadString(796));
                startActivity(Intent.createChooser(contactIntent, StringTable.loadString(797)));
                return true;
            case R.id.remotecontrol:
                // A dialog separate from the one for the other item, laid out from activity_om;
                // each of its three buttons starts a different activity.
                Dialog rcDialog = new Dialog(context);
                rcDialog.setContentView(R.layout.activity_om);
                Button buyremotecontrol = rcDialog.findViewById(R.id.buttbuyrc);
                buyremotecontrol.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(getApplicationContext(), buymovies.class);
                        startActivity(intent);
                    }
                });
                Button buyott = rcDialog.findViewById(R.id.buttbuyott);
                buyott.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), buytvshows.class);
                        startActivity(intent);
                    }
                });
                Button buytvag = rcDialog.findViewById(R.id.buttbuytvag);
                buytvag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), buytvguide.class);
                        startActivity(intent);
                    }
                });
                rcDialog.show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        // Runs after super.onPause. commit() writes synchronously, so the value is stored before
        // the activity can be stopped or killed.
        super.onPause();
        SharedPreferences settings = getSharedPreferences(StringTable.loadString(809), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(StringTable.loadString(810), remfrag14.class.getName());
        editor.commit();
    }

}
