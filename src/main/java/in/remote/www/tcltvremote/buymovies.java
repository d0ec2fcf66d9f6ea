/*
 * Opens the shop page stored at table entry 4, then finishes.
 */
package in.remote.www.tcltvremote;

public class buymovies extends buypage {
    public buymovies() {
        super(4);
    }
}
