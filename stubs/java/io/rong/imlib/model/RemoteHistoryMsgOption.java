// Stand-in for the RongCloud IM SDK (not served): which page of a conversation's history to pull:
// messages after (ASCEND) or before (DESCEND) dataTime, at most count of them.
package io.rong.imlib.model;

public class RemoteHistoryMsgOption {
    public enum PullOrder { DESCEND, ASCEND }

    private final long dataTime;
    private final int count;
    private final PullOrder order;
    private final boolean includeLocalExistMessage;

    public RemoteHistoryMsgOption(long dataTime, int count, PullOrder order, boolean includeLocalExistMessage) {
        this.dataTime = dataTime;
        this.count = count;
        this.order = order;
        this.includeLocalExistMessage = includeLocalExistMessage;
    }

    public long getDataTime() { return dataTime; }
    public int getCount() { return count; }
    public PullOrder getOrder() { return order; }
    public boolean isIncludeLocalExistMessage() { return includeLocalExistMessage; }
}
