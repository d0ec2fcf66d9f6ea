package in.remote.www.tcltvremote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.strings.StringTable;

/**
 * The launcher: one button per remote screen. Started by the launcher, it also opens the screen
 * that was last paused, whose name the screens store in onPause.
 */
public class MainActivity extends AppCompatActivity {

    private static final Class<?>[] REMOTES = {remfrag0.class, remfrag2.class, remfrag10.class,
            remfrag11.class, remfrag12.class, remfrag13.class, remfrag14.class};
    private static final int[] BUTTONS = {R.id.remote1, R.id.remote2, R.id.remote3, R.id.remote4,
            R.id.remote5, R.id.remote6, R.id.remote7};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        for (int i = 0; i < BUTTONS.length; i++) {
            final Class<?> remote = REMOTES[i];
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainActivity.this, remote));
                }
            });
        }

        String lastRemote = getSharedPreferences(StringTable.loadString(163), MODE_PRIVATE)
                .getString(StringTable.loadString(164), null);
        // Only a launcher start reopens the last screen; opened from a menu it shows the list.
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction())
                && lastRemote != null) {
            startActivity(new Intent().setClassName(this, lastRemote));
        }
    }
}
