// Stand-in for the RongCloud IM SDK (not served): a snapshot of one conversation of the connected
// user.
package io.rong.imlib.model;

public class Conversation {
    /**
     * Only three types exist here, whereas the SDK's enum also has others such as GROUP and
     * CHATROOM.
     */
    public enum ConversationType { NONE, PRIVATE, SYSTEM }

    public enum ConversationNotificationStatus { DO_NOT_DISTURB, NOTIFY }

    private ConversationType conversationType = ConversationType.PRIVATE;
    private String targetId;
    private boolean top;
    private int unreadMessageCount;
    private String draft;
    private long sentTime;
    private int latestMessageId;
    private MessageContent latestMessage;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;

    public ConversationType getConversationType() { return conversationType; }
    public void setConversationType(ConversationType type) { this.conversationType = type; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public void setUnreadMessageCount(int count) { this.unreadMessageCount = count; }
    public String getDraft() { return draft; }
    public void setDraft(String draft) { this.draft = draft; }
    /** Time of the latest message, in ms. */
    public long getSentTime() { return sentTime; }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }
    public int getLatestMessageId() { return latestMessageId; }
    public void setLatestMessageId(int id) { this.latestMessageId = id; }
    public MessageContent getLatestMessage() { return latestMessage; }
    public void setLatestMessage(MessageContent content) { this.latestMessage = content; }
    public ConversationNotificationStatus getNotificationStatus() { return notificationStatus; }
    public void setNotificationStatus(ConversationNotificationStatus status) { this.notificationStatus = status; }
}
