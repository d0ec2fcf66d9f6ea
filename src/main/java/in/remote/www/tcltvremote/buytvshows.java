/*
 * Opens the shop page stored at table entry 5, then finishes.
 */
package in.remote.www.tcltvremote;

public class buytvshows extends buypage {
    public buytvshows() {
        super(5);
    }
}
