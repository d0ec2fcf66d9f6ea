package in.remote.www.tcltvremote;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IR emitter, a device that Robolectric does not have: it answers whether there
 * is an emitter from a flag that a test sets, and records what is transmitted.
 */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    public static boolean hasEmitter = true;
    public static final List<int[]> transmitted = new ArrayList<>();
    public static final List<Integer> carriers = new ArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
    }

    public static void reset() {
        hasEmitter = true;
        transmitted.clear();
        carriers.clear();
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return hasEmitter;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        carriers.add(carrierFrequency);
        transmitted.add(pattern);
    }
}
