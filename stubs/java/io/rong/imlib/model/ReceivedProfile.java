// Stand-in for the RongCloud IM SDK (not served): how a message was received. left is the number
// of messages still waiting after this one.
package io.rong.imlib.model;

public class ReceivedProfile {
    private final int left;

    public ReceivedProfile(int left) {
        this.left = left;
    }

    public int getLeft() {
        return left;
    }
}
