// Stand-in for the support library's activity base class (its obfuscated name is kept, as the
// screens call it): a plain android.app.Activity with the two members the screens use.
package b.b.k;

import android.app.Activity;
import android.app.FragmentManager;

public class n extends Activity {

    // The action bar, wrapped in the support library's action-bar stand-in.
    public a m() {
        return new a(getActionBar());
    }

    // The fragment manager that dialogs are shown with.
    public FragmentManager h() {
        return getFragmentManager();
    }
}
