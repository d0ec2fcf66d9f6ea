package in.remote.www.tcltvremote;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.strings.StringTable;

/**
 * A screen that opens one shop page (the table entry given by the subclass) and finishes.
 */
public abstract class buypage extends AppCompatActivity {
    public final int page;

    protected buypage(int page) {
        this.page = page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(StringTable.loadString(0), Uri.parse(StringTable.loadString(page))));
        finish();
    }
}
