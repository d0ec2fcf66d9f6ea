/*
 * Opens the shop page stored at table entry 1, then finishes.
 */
package in.remote.www.tcltvremote;

public class buyremote extends buypage {
    public buyremote() {
        super(1);
    }
}
