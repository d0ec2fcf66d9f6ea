/*
 * Opens the shop page stored at table entry 3, then finishes.
 */
package in.remote.www.tcltvremote;

public class buyshop extends buypage {
    public buyshop() {
        super(3);
    }
}
