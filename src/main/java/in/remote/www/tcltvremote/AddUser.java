/*
 * Lets the user add names and lists every name added so far, sorted. The names live as a string
 * set in a private preferences file. users() reads a sorted copy of it; the add button adds to
 * that copy, writes the copy back, and refills the adapter from it, so the list and the stored set
 * stay in the same order.
 */
package in.remote.www.tcltvremote;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.strings.StringTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * Adds user names and lists the ones added so far, kept in the preferences as a string set.
 */
public class AddUser extends AppCompatActivity {
    public SharedPreferences preferences;
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_user);

        // The file name is table entry 7. The set itself sits under key entry 8, which users() and
        // the add button both use.
        preferences = getSharedPreferences(StringTable.loadString(7), MODE_PRIVATE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<>(users()));
        ((ListView) findViewById(R.id.users)).setAdapter(adapter);

        final EditText name = findViewById(R.id.name);
        findViewById(R.id.addbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String user = name.getText().toString().trim();
                // trim() turns a name made only of spaces into an empty one, so it gets the
                // refusal toast (entry 9) and nothing is stored.
                if (user.isEmpty()) {
                    Toast.makeText(AddUser.this, StringTable.loadString(9), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stored set must not be changed in place, so a copy is written back.
                Set<String> users = users();
                // A name that is already present leaves the set unchanged, since it is a set, but
                // the list is still refilled and the success toast still shows.
                users.add(user);
                preferences.edit().putStringSet(StringTable.loadString(8), users).apply();
                // Refilling from the whole sorted set keeps the list in order: adding Bob and then
                // Ann shows Ann above Bob.
                adapter.clear();
                adapter.addAll(users);
                name.setText(null);
                Toast.makeText(AddUser.this, StringTable.loadString(10), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // The names added so far, sorted.
    public Set<String> users() {
        // When nothing is stored yet, the empty default gives an empty TreeSet. Copying into a
        // TreeSet is what sorts the names.
        return new TreeSet<>(preferences.getStringSet(StringTable.loadString(8),
                Collections.<String>emptySet()));
    }
}
