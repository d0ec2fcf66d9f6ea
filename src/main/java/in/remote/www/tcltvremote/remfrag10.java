/*
 * Shows a TV remote screen where each button sends an infrared code through the device's
 * ConsumerIrManager, with optional short vibration feedback. onCreate reads the saved vibration
 * setting, places a banner ad and gets the IR service. For each button it turns a stored code
 * string into an IrPattern with parsePattern and binds that pattern with an IrClickListener. The
 * listeners read the shared vibrateOn, vibrator and irManager fields, so onCreate must set those
 * before any click. The options menu toggles and saves vibrateOn, opens other screens, dialogs,
 * share and rating intents, and onPause records this class's name in preferences.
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
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class remfrag10 extends AppCompatActivity {
    public Vibrator vibrator;
    /**
     * Read from preferences in onCreate, flipped by the vibrate menu item, and checked on every
     * button click.
     */
    public boolean vibrateOn;
    /**
     * Assigned in onCreate and used by every IrClickListener to check for an emitter and transmit.
     */
    public ConsumerIrManager irManager;
    /**
     * Holds this activity; the two menu dialogs are built with it.
     */
    public Context context;
    /**
     * Kept from onCreateOptionsMenu; onOptionsItemSelected works on the item it is passed rather
     * than on this field.
     */
    public MenuItem vibrateItem;

    // Resolve these string entries when the class loads
    static {
        StringTable.loadString(394);
        StringTable.loadString(395);
        StringTable.loadString(396);
        StringTable.loadString(397);
        StringTable.loadString(398);
        StringTable.loadString(399);
        StringTable.loadString(400);
        StringTable.loadString(401);
        StringTable.loadString(402);
        StringTable.loadString(403);
        StringTable.loadString(404);
        StringTable.loadString(405);
        StringTable.loadString(406);
        StringTable.loadString(407);
        StringTable.loadString(408);
        StringTable.loadString(409);
        StringTable.loadString(410);
        StringTable.loadString(411);
        StringTable.loadString(412);
        StringTable.loadString(413);
        StringTable.loadString(414);
        StringTable.loadString(415);
    }

    /**
     * Pairs a carrier frequency in hertz with alternating on/off durations in microseconds, the
     * two arguments ConsumerIrManager.transmit takes.
     */
    public class IrPattern {
        public final int frequency;
        public final int[] pattern;

        public IrPattern(final int frequency, final int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }
    /**
     * Sends one fixed IrPattern each time its view is clicked; onCreate makes one instance per
     * button.
     */
    public class IrClickListener implements View.OnClickListener {
        public final IrPattern pattern;
        public IrClickListener(final IrPattern pattern) {
            this.pattern = pattern;
        }

        /**
         * A 50 ms vibration comes first when vibrateOn is set; otherwise any running vibration is
         * cancelled. The pattern is sent only when the device reports an IR emitter, and when it
         * reports none the message dialog is shown instead.
         */
        @Override
        public void onClick(final View v) {
            // Vibrate if enabled
            if (vibrateOn)
                vibrator.vibrate(50);
            else
                vibrator.cancel();

            // Transmit the IR pattern
            if (irManager.hasIrEmitter())
                irManager.transmit(pattern.frequency, pattern.pattern);
            // Else, show a dialog telling the user there is no IR emitter
            if (!irManager.hasIrEmitter()) {
                new NoIrEmitterDialog().showMessage(getSupportFragmentManager(), StringTable.loadString(339));
            }
        }
    }

    /**
     * SuppressLint is needed because MenuBuilder.setOptionalIconsVisible is a restricted AppCompat
     * API; the call makes icons appear in the overflow menu.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        // The cast is guarded because the menu passed in is not guaranteed to be a MenuBuilder;
        // other menus keep their default icon handling.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        // Get the vibrate item
        vibrateItem = menu.findItem(R.id.vibrate);
        // Set vibrate item's status
        vibrateItem.setChecked(vibrateOn);
        return true;
    }

    /**
     * Turns a space of hex tokens into an IrPattern: one header token is skipped, the next gives
     * the frequency code, two more are skipped, and every remaining token is a duration counted in
     * carrier cycles.
     */
    public final IrPattern parsePattern(String pattern) {
        // ArrayList wraps the fixed-size Arrays.asList result so the remove calls below work; the
        // separator comes from string entry 391.
        List<String> patternList = new ArrayList<>(Arrays.asList(pattern.split(StringTable.loadString(391))));
        // Fewer than four tokens makes one of these removes throw IndexOutOfBoundsException, and
        // any non-hex token makes parseInt throw NumberFormatException.
        patternList.remove(0);
        final int frequency = Integer.parseInt(patternList.remove(0), 16);
        patternList.remove(0);
        patternList.remove(0);
        // Carrier frequency in Hz and the length of one carrier cycle in microseconds
        int timeBase =   (int) (1000000 / (frequency * 0.241246));
        // Integer division: 1000000 / 38029 = 26 µs, dropping the fraction, so every duration is a
        // whole multiple of 26.
        int pulseLength = 1000000 / timeBase;
        int[] patternArray = new int[patternList.size()];
        for (int index = 0; index < patternList.size(); ++index) {
            // With pulseLength 26, token 0x0010 (16 cycles) becomes 416 µs.
            patternArray[index] = pulseLength * Integer.parseInt(patternList.get(index), 16);
        }
        // The frequency handed to transmit is the truncated timeBase, not the raw hex code.
        return new IrPattern(timeBase, patternArray);
    }

    /**
     * Created and loaded in onCreate and released in onDestroy.
     */
    public AdView adView;

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_remote_10);

        // The Up arrow's item matches no case in onOptionsItemSelected, so it goes to the default
        // branch and super.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The vibrator is looked up by the service name in string entry 340.
        vibrator = (Vibrator) getSystemService(StringTable.loadString(340));
        context = this;

        // Mode 0 is MODE_PRIVATE; the vibration setting defaults to true when nothing has been
        // saved yet.
        final SharedPreferences prefs = getSharedPreferences(StringTable.loadString(341),
                0);
        vibrateOn = prefs.getBoolean(StringTable.loadString(342), true);

        // Returning false leaves the long press unconsumed, so releasing still fires the power
        // click listener set below and sends the power code. A long press is how the action bar
        // hidden by the refresh item comes back.
        findViewById(R.id.power).setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        getSupportActionBar().show();
                        return false;
                    }
                }
        );


        // Creating the ad
        adView = new AdView(this, StringTable.loadString(343), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view
        adContainer.addView(adView);

        // Start loading the ad in the background
        adView.loadAd();


        // Load the ConsumerIrManager
        irManager = (ConsumerIrManager) getSystemService(StringTable.loadString(344));

        // Each code string is parsed once here, so a malformed entry makes onCreate throw rather
        // than failing on click. These listeners are attached only after irManager is assigned,
        // which every click relies on.
        findViewById(R.id.power).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(345))));
        findViewById(R.id.back).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(346))));
        findViewById(R.id.home).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(347))));
        findViewById(R.id.tv).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(348))));
        findViewById(R.id.recent).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(349))));
        findViewById(R.id.press_up).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(350))));
        findViewById(R.id.press_down).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(351))));
        findViewById(R.id.press_right).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(352))));
        findViewById(R.id.press_ok).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(353))));
        findViewById(R.id.press_left).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(354))));
        findViewById(R.id.screenshot).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(355))));
        findViewById(R.id.power_off).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(356))));
        findViewById(R.id.volume_up).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(357))));
        findViewById(R.id.menu).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(358))));
        findViewById(R.id.forward).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(359))));
        findViewById(R.id.play).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(360))));
        findViewById(R.id.pause).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(361))));
        findViewById(R.id.stop_rewind).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(362))));
        findViewById(R.id.fast_forward).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(363))));
        findViewById(R.id.rewind).setOnClickListener(new IrClickListener(parsePattern(StringTable.loadString(364))));
    }

    @Override
    public void onDestroy() {
        // Releases the banner ad before the activity's own teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final Intent intent;
        final Dialog dialog;
        switch(item.getItemId()) {
            // Checkable menu items do not toggle themselves, so the checked state is flipped by
            // hand. vibrateOn changes at once for the listeners, and apply() saves the value
            // asynchronously.
            case R.id.vibrate:
                final SharedPreferences prefs =
                        getSharedPreferences(StringTable.loadString(365),
                                0);
                final SharedPreferences.Editor editor = prefs.edit();
                if (item.isChecked()) {
                    item.setChecked(false);
                    vibrateOn = false;
                    editor.putBoolean(StringTable.loadString(366), false);
                }
                else {
                    item.setChecked(true);
                    vibrateOn = true;
                    editor.putBoolean(StringTable.loadString(367), true);
                }
                editor.apply();
                return true;
            case R.id.add:
                intent = new Intent(this, AddUser.class);
                startActivity(intent);
                return true;
            case R.id.rate:
                // Tries the intent built from entries 368 and 369 plus the package name. If no app
                // can handle it, the ActivityNotFoundException path uses entries 370 and 371
                // instead; an exception from that second startActivity is not caught.
                try {
                    final Intent ratingIntent = new Intent(StringTable.loadString(368),
                            Uri.parse(StringTable.loadString(369) + getPackageName()));
                    startActivity(ratingIntent);
                    } catch (ActivityNotFoundException e) {
                        final Intent ratingIntent = new Intent(StringTable.loadString(370),
                                Uri.parse(StringTable.loadString(371) + getPackageName()));
                        startActivity(ratingIntent);
                    }
                return true;
            case R.id.refresh:
                // Shows a long toast and hides the action bar; long-pressing the power button
                // shows it again.
                Toast.makeText(this, StringTable.loadString(372), Toast.LENGTH_LONG).show();
                getSupportActionBar().hide();
                return true;
            case R.id.share:
                // The body starts as the package name, gets entry 383 prepended, then passes
                // through StringLookupBuilder.build with entry 386. Subject and body go in as
                // extras named by entries 387 to 389, and the system chooser lets the user pick
                // the target app.
                Intent shareIntent = new Intent(StringTable.loadString(381));
                String shareBody = getApplicationContext().getPackageName();
                StringTable.loadString(382);
                try {
                    shareBody = StringTable.loadString(383) + shareBody;
                } catch (ActivityNotFoundException e) {
                    shareBody = StringLookupBuilder.build(384, new StringBuilder(), shareBody);
                }
                shareIntent.setType(StringTable.loadString(385));
                shareBody = StringLookupBuilder.build(386, new StringBuilder(), shareBody);
                String shareSub = StringTable.loadString(387);
                shareIntent.putExtra(StringTable.loadString(388), shareSub);
                shareIntent.putExtra(StringTable.loadString(389), shareBody);
                startActivity(Intent.createChooser(shareIntent, StringTable.loadString(390)));
                return true;
            case R.id.exit:
                // Closes only this activity; screens below it on the back stack stay.
                finish();
                return true;
            case R.id.homeRemote:
                // This activity stays on the back stack under MainActivity because it is not
                // finished here.
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                return true;
            case R.id.ownApp:
                // Builds an intent from entries 373 to 379, including a one-element string array
                // extra and a text extra, then lets the user choose the handling app.
                intent = new Intent(StringTable.loadString(373));
                intent.setData(Uri.parse(StringTable.loadString(374)));
                String[] to = {StringTable.loadString(375)};
                intent.putExtra(StringTable.loadString(376), to);
                intent.putExtra(StringTable.loadString(377), StringTable.loadString(378));
                intent.setType(StringTable.loadString(379));
                startActivity(Intent.createChooser(intent, StringTable.loadString(380)));
                return true;
            case R.id.tvBox:
                // Its three buttons open buymovies, buytvshows and buytvguide; the dialog is never
                // dismissed in this code, so it stays open behind the started screen.
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_tvbox);
                Button builtIn = dialog.findViewById(R.id.builtIn);
                builtIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), buymovies.class);
                        startActivity(intent);
                    }});
                Button usb = dialog.findViewById(R.id.usb);
                usb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), buytvshows.class);
                        startActivity(intent);
                    }});
                Button blueTooth = dialog.findViewById(R.id.blueTooth);
                blueTooth.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), buytvguide.class);
                        startActivity(intent);
                    }});

                dialog.show();
                return true;
            case R.id.remote:
                // Same pattern as the tvBox dialog, with buttons opening buyremote, buyftabox and
                // buyshop.
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog1);
                Button irRemote = dialog.findViewById(R.id.irRemote2);
                irRemote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), buyremote.class);
                        startActivity(intent);
                    }});
                Button fireTvBox = dialog.findViewById(R.id.fireTvBox);
                fireTvBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), buyftabox.class);
                        startActivity(intent);
                    }});
                Button smartTv1 = dialog.findViewById(R.id.smartTv1);
                smartTv1.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), buyshop.class);
                        startActivity(intent);
                    }});

                dialog.show();
                return true;
            default:
                // Unmatched items, the Up arrow among them, go to the default AppCompat handling.
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onPause() {
        // Runs each time the screen leaves the foreground, storing this class's full name in the
        // preference file from entry 392 under the key from entry 393.
        super.onPause();

        SharedPreferences savePage =
                getSharedPreferences(StringTable.loadString(392),
                        0);
        SharedPreferences.Editor save = savePage.edit();

        save.putString(StringTable.loadString(393), remfrag10.class.getName());
        // commit() writes synchronously, so the value is on disk before onPause returns.
        save.commit();
    }

}
