// Stand-in for the RongCloud IM SDK (not served): a conversation tag and how many conversations
// carry it.
package io.rong.imlib.model;

public class TagInfo {
    private final String tagId;
    private final int count;

    public TagInfo(String tagId, int count) {
        this.tagId = tagId;
        this.count = count;
    }

    public String getTagId() { return tagId; }
    public int getCount() { return count; }
}
