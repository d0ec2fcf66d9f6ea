// Stand-in for the support library's action bar (its obfuscated name is kept, as the screens
// call it): wraps the platform action bar with the three members the screens use.
package b.b.k;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    // Shows or hides the up arrow.
    public void c(boolean showUp) {
        actionBar.setDisplayHomeAsUpEnabled(showUp);
    }

    // Hides the bar.
    public void e() {
        actionBar.hide();
    }

    // Shows the bar again.
    public void i() {
        actionBar.show();
    }
}
