/*
 * Opens the shop page stored at table entry 2, then finishes.
 */
package in.remote.www.tcltvremote;

public class buyftabox extends buypage {
    public buyftabox() {
        super(2);
    }
}
