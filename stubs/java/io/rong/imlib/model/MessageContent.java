// Stand-in for the RongCloud IM SDK (not served): the body of a message. A subclass carries a
// @MessageTag and a constructor taking the bytes that encode() gives, so the store can rebuild it.
package io.rong.imlib.model;

public abstract class MessageContent {
    public abstract byte[] encode();
}
