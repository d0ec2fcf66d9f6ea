/*
 * Opens the shop page stored at table entry 6, then finishes.
 */
package in.remote.www.tcltvremote;

public class buytvguide extends buypage {
    public buytvguide() {
        super(6);
    }
}
