// Stand-in for the RongCloud IM SDK (not served): one tag of a conversation and whether the
// conversation is pinned inside that tag.
package io.rong.imlib.model;

public class ConversationTagInfo {
    private final TagInfo tagInfo;
    private final boolean top;

    public ConversationTagInfo(TagInfo tagInfo, boolean top) {
        this.tagInfo = tagInfo;
        this.top = top;
    }

    public TagInfo getTagInfo() { return tagInfo; }
    public boolean isTop() { return top; }
}
