// Stand-in for the support library's menu builder (its obfuscated name is kept, as the screens
// use it). The platform menu is not one, so the screens' instanceof check stays false.
package b.b.o.i;

public class g_2 {
    // Whether the menu shows its items' icons.
    public boolean t_2;
}
