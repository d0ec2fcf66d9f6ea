/*
 * Runs an infrared remote screen: onCreate decodes one hex code string per button through
 * parseIrCode into an IrCode and binds each button to an IrClickListener. On a click, the listener
 * gives haptic feedback and sends the code through ConsumerIrManager, or shows a dialog when the
 * device has no emitter. vibrateEnabled is shared state: onCreate reads it from preferences, the
 * vibrate menu item toggles and saves it, and listeners read it on every click. The options menu
 * opens purchase and media dialogs, share and rating intents, and other screens. A banner ad is
 * created in onCreate and released in onDestroy, and onPause records this class's name in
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.strings.StringTable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import app.strings.util.builder.StringLookupBuilder;

import com.facebook.ads.AdSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class remfrag12 extends AppCompatActivity {

    /**
     * Looked up in onCreate before any listener is bound; IrClickListener reads it on every click.
     */
    public ConsumerIrManager irManager;
    public Vibrator vibrator;
    /**
     * Read on each click, so toggling it from the menu changes feedback at once without rebinding
     * buttons.
     */
    public boolean vibrateEnabled;
    /**
     * Holds the vibrate menu item after onCreateOptionsMenu so its check mark can mirror
     * vibrateEnabled.
     */
    public MenuItem vibrateItem;
    public com.facebook.ads.AdView adView;
    /**
     * Set to this activity in onCreate and used as the owner of the dialogs built in
     * onOptionsItemSelected.
     */
    public Context context;

    // Touches the string table entries 584 to 621 when the class loads; the results are discarded.
    static {
        StringTable.loadString(584);
        StringTable.loadString(585);
        StringTable.loadString(586);
        StringTable.loadString(587);
        StringTable.loadString(588);
        StringTable.loadString(589);
        StringTable.loadString(590);
        StringTable.loadString(591);
        StringTable.loadString(592);
        StringTable.loadString(593);
        StringTable.loadString(594);
        StringTable.loadString(595);
        StringTable.loadString(596);
        StringTable.loadString(597);
        StringTable.loadString(598);
        StringTable.loadString(599);
        StringTable.loadString(600);
        StringTable.loadString(601);
        StringTable.loadString(602);
        StringTable.loadString(603);
        StringTable.loadString(604);
        StringTable.loadString(605);
        StringTable.loadString(606);
        StringTable.loadString(607);
        StringTable.loadString(608);
        StringTable.loadString(609);
        StringTable.loadString(610);
        StringTable.loadString(611);
        StringTable.loadString(612);
        StringTable.loadString(613);
        StringTable.loadString(614);
        StringTable.loadString(615);
        StringTable.loadString(616);
        StringTable.loadString(617);
        StringTable.loadString(618);
        StringTable.loadString(619);
        StringTable.loadString(620);
        StringTable.loadString(621);
    }

    /**
     * Holds one decoded code in the form ConsumerIrManager.transmit takes: carrier frequency in
     * hertz and alternating on/off durations in microseconds.
     */
    public class IrCode {
        private IrCode(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }

        public final int frequency;
        public final int[] pattern;
    }

    // Turns a hex code string into a carrier frequency and a pulse pattern.
    public final IrCode parseIrCode(String numbers) {
        // Copied into an ArrayList because the fixed-size list from Arrays.asList would throw
        // UnsupportedOperationException on the remove calls below.
        List<String> list = new ArrayList<>(Arrays.asList(numbers.split(StringTable.loadString(581))));
        // The first token is dropped unread.
        list.remove(0);
        // The second token is the hex frequency word; fewer than two tokens gives
        // IndexOutOfBoundsException, and a non-hex token gives NumberFormatException, both of
        // which escape from onCreate.
        int frequencyHex = Integer.parseInt(list.remove(0), 16);
        // The third and fourth tokens are also discarded unread, so every token after them becomes
        // one pattern entry.
        list.remove(0);
        list.remove(0);

        // Example: a word of 0x6D is 109; 109 × 0.241246 = 26.2958, and 1000000 / 26.2958 ≈
        // 38029.2, which the cast truncates to 38029 Hz.
        int frequency = (int) (1000000 / (frequencyHex * 0.241246));
        // Integer division drops the fraction: 1000000 / 38029 = 26, so every duration below is a
        // whole multiple of 26 microseconds.
        int halfp = 1000000 / frequency;

        int[] pattern = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Example: a token of 0018 is 24, and 24 × 26 gives 624 microseconds; transmit treats
            // even indexes as on time and odd indexes as off time.
            pattern[i] = Integer.parseInt(list.get(i), 16) * halfp;
        }

        return new IrCode(frequency, pattern);
    }

    /**
     * Declared as an inner class so it can read the activity's vibrator, irManager and
     * vibrateEnabled at click time rather than copying them at bind time.
     */
    public class IrClickListener implements View.OnClickListener {
        public final IrCode code;

        public IrClickListener(IrCode code) {
            this.code = code;
        }

        @Override public void onClick(View v) {
            // Vibrates for 50 milliseconds when feedback is enabled; otherwise it cancels any
            // vibration still running.
            if (vibrateEnabled) {
                vibrator.vibrate(50);
            } else {
                vibrator.cancel();
            }
            // Transmits only when an emitter is present; the separate check below covers the
            // opposite case by showing a dialog with table entry 513.
            if (irManager.hasIrEmitter()) {
                irManager.transmit(code.frequency, code.pattern);
            }

            if (!irManager.hasIrEmitter()) {
                new NoIrEmitterDialog().showMessage(getSupportFragmentManager(), StringTable.loadString(513));
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);
        // setOptionalIconsVisible is a restricted support-library API, which is why the method
        // carries the RestrictedApi suppression; the instanceof check skips it for other Menu
        // implementations.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        vibrateItem = menu.findItem(R.id.vibrate);
        // Activity creates the options menu after onCreate, so vibrateEnabled already holds the
        // stored value here.
        vibrateItem.setChecked(vibrateEnabled);
        return true;
    }
    @SuppressLint("WrongViewCast")
    @Override public void onCreate(Bundle state) {
        super.onCreate(state);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.tclremote12);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Fetches the system service named by table entry 514 and casts it to Vibrator, so that
        // entry must name the vibrator service or the cast fails.
        vibrator = (Vibrator) getSystemService(StringTable.loadString(514));
        context = this;
        SharedPreferences prefs = getSharedPreferences(StringTable.loadString(515),
                Context.MODE_PRIVATE);
        // Defaults to true, so feedback is on until the vibrate item stores false; whether that
        // saved value is read back depends on entries 555 and 556 naming the same file and key as
        // 515 and 516.
        vibrateEnabled = prefs.getBoolean(StringTable.loadString(516),true);
        // Long-pressing power brings back the action bar that the morefreeapp item hides.
        findViewById(R.id.power).setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override public boolean onLongClick(View view) {
                        getSupportActionBar().show();
                        // Returning false leaves the long press unconsumed, so releasing the
                        // button still delivers the click and sends the power code.
                        return false;
                    }
                });
        // The banner uses the placement id from table entry 517 and is added to the container
        // before loadAd is called.
        adView = new com.facebook.ads.AdView(this, StringTable.loadString(517), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        irManager = (ConsumerIrManager) getSystemService(StringTable.loadString(518));
        // Each code is decoded once here, not on every click; a malformed table entry throws from
        // parseIrCode and aborts onCreate before later buttons are bound.
        findViewById(R.id.power).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(519))));
        findViewById(R.id.c).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(520))));
        findViewById(R.id.b).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(521))));
        findViewById(R.id.input).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(522))));
        findViewById(R.id.mute).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(523))));
        findViewById(R.id.num1).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(524))));
        findViewById(R.id.num2).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(525))));
        findViewById(R.id.num3).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(526))));
        findViewById(R.id.num4).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(527))));
        findViewById(R.id.num5).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(528))));
        findViewById(R.id.num6).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(529))));
        findViewById(R.id.num7).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(530))));
        findViewById(R.id.num8).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(531))));
        findViewById(R.id.num9).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(532))));
        findViewById(R.id.num0).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(533))));
        findViewById(R.id.backarrow).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(534))));
        findViewById(R.id.switchchannel).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(535))));
        findViewById(R.id.vup).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(536))));
        findViewById(R.id.vdown).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(537))));
        findViewById(R.id.cup).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(538))));
        findViewById(R.id.cdown).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(539))));
        findViewById(R.id.voldown).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(540))));
        findViewById(R.id.chanup).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(541))));
        findViewById(R.id.menu).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(542))));
        findViewById(R.id.ok).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(543))));
        findViewById(R.id.source).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(544))));
        findViewById(R.id.back).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(545))));
        findViewById(R.id.info).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(546))));
        findViewById(R.id.lastview2).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(547))));
        findViewById(R.id.guide1).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(548))));
        findViewById(R.id.app).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(549))));
        findViewById(R.id.text).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(550))));
        findViewById(R.id.red).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(551))));
        findViewById(R.id.green).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(552))));
        findViewById(R.id.blue).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(553))));
        findViewById(R.id.yellow).setOnClickListener(new IrClickListener(parseIrCode(StringTable.loadString(554))));
    }

    @Override
    public void onDestroy() {
        // Null only if onCreate stopped before creating the banner; the ad is released before
        // super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        switch (item.getItemId()) {
            case R.id.buypremium:
                // A new dialog is built on each selection; its three buttons start purchase
                // screens and leave the dialog open behind them.
                Dialog buyDialog = new Dialog(context);
                buyDialog.setContentView(R.layout.buy);
                Button btnbuyitems = buyDialog.findViewById(R.id.btnnewbuy);
                btnbuyitems.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getApplicationContext(), buyremote.class);
                        startActivity(i);
                    }
                });
                Button btnbuyLifetime = buyDialog.findViewById(R.id.btnoldbuy);
                btnbuyLifetime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getApplicationContext(), buyftabox.class);
                        startActivity(i);
                    }
                });
                Button btnremovemedia = buyDialog.findViewById(R.id.btnremovemedia);
                btnremovemedia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getApplicationContext(), buyshop.class);
                        startActivity(i);
                    }
                });
                buyDialog.show();
                return true;
            case R.id.addusers:
                i = new Intent(this, AddUser.class);
                startActivity(i);
                return true;
            case R.id.sharedialog:
                // Builds an intent from table entries 563 to 569 and shows it through a chooser
                // titled by entry 570.
                i = new Intent(StringTable.loadString(563));
                i.setData(Uri.parse(StringTable.loadString(564)));
                String[] address = {StringTable.loadString(565)};
                i.putExtra(StringTable.loadString(566), address);
                i.putExtra(StringTable.loadString(567), StringTable.loadString(568));
                i.setType(StringTable.loadString(569));
                startActivity(Intent.createChooser(i, StringTable.loadString(570)));
                return true;
            case R.id.morethemes:
                Dialog mediaDialog = new Dialog(context);
                mediaDialog.setContentView(R.layout.morethemes);
                Button bmore = mediaDialog.findViewById(R.id.btnmoremovies);
                bmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getApplicationContext(), buymovies.class);
                        startActivity(i);
                    }
                });
                Button btnbuytvshows = mediaDialog.findViewById(R.id.btnbuytvshows);
                btnbuytvshows.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getApplicationContext(), buytvshows.class);
                        startActivity(i);
                    }
                });
                Button btnbuywallpacks = mediaDialog.findViewById(R.id.buywallpacks);
                btnbuywallpacks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getApplicationContext(), buytvguide.class);
                        startActivity(i);
                    }
                });
                mediaDialog.show();
                return true;
            case R.id.go2cast:
                i = new Intent(this, MainActivity.class);
                startActivity(i);
                return true;
            case R.id.rateme:
                try {
                    // Tries the intent from entries 558 and 559 plus the package name; if no
                    // activity can handle it, it falls back to the one built from entries 560 and
                    // 561.
                    i = new Intent(StringTable.loadString(558), Uri.parse(StringTable.loadString(559) + getPackageName()));
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    i = new Intent(StringTable.loadString(560), Uri.parse(StringTable.loadString(561) + getPackageName()));
                    startActivity(i);
                }
                return true;
            case R.id.morefreeapp:
                Toast.makeText(this, StringTable.loadString(562), Toast.LENGTH_LONG).show();
                // Hides the action bar after the toast; a long press on power shows it again.
                getSupportActionBar().hide();
                return true;
            case R.id.exitapp:
                finish();
                return true;
            case R.id.vibrate:
                SharedPreferences.Editor editor = getSharedPreferences(StringTable.loadString(555),
                        MODE_PRIVATE).edit();
                // Checkable menu items are not toggled by the framework, so the check mark, the
                // in-memory flag and the stored value are flipped together here.
                if (item.isChecked()) {
                    item.setChecked(false);
                    vibrateEnabled = false;
                    editor.putBoolean(StringTable.loadString(556), false);
                } else {
                    item.setChecked(true);
                    vibrateEnabled = true;
                    editor.putBoolean(StringTable.loadString(557), true);
                }
                // apply writes asynchronously, while vibrateEnabled has already changed for the
                // next click.
                editor.apply();
                return true;
            case R.id.shareapp:
                // Prefixes the package name with entry 573, passes it through StringLookupBuilder
                // with index 576, and sends the result as the text extra, with entry 577 as the
                // subject, through a chooser.
                i = new Intent(StringTable.loadString(571));
                String sAux = getApplicationContext().getPackageName();
                StringTable.loadString(572);
                try {
                    sAux = StringTable.loadString(573) + sAux;
                } catch (ActivityNotFoundException e) {
                    sAux = StringLookupBuilder.build(574, new StringBuilder(), sAux);
                }
                i.setType(StringTable.loadString(575));
                sAux = StringLookupBuilder.build(576, new StringBuilder(), sAux);
                String sSubject = StringTable.loadString(577);
                i.putExtra(StringTable.loadString(578), sSubject);
                i.putExtra(StringTable.loadString(579), sAux);
                startActivity(Intent.createChooser(i, StringTable.loadString(580)));
                return true;

            default:
                // Any item not handled above, including the home-up button enabled in onCreate,
                // goes to the superclass.
                return super.onOptionsItemSelected(item);

        }}
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = getSharedPreferences(StringTable.loadString(582),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Stores the fully qualified name of this class under key 583; commit writes
        // synchronously, so the value is on disk before onPause returns.
        String name = remfrag12.class.getName();
        prefsEditor.putString(StringTable.loadString(583), name);
        prefsEditor.commit();
    }
}
