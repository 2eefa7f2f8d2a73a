package com.pelvonor.chat.refactor.module.rongim

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.refactor.base.event.LiveDataBus
import com.pelvonor.chat.refactor.base.event.MsgEvent
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.manager.PreferenceManager
import com.pelvonor.chat.refactor.manager.getSpValue
import com.pelvonor.chat.refactor.manager.setSpValue
import com.pelvonor.chat.refactor.net.uploadlog.EaseLogHelper
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.troll.RetrofitManager.Companion.performRequest
import com.pelvonor.chat.refactor.util.AsyncTaskUtil
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.util.Log
import io.rong.imkit.IMCenter
import io.rong.imlib.IRongCallback
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ConnectCallback
import io.rong.imlib.RongIMClient.ConnectionStatusListener
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.ConversationIdentifier
import io.rong.imlib.model.Message
import io.rong.imlib.model.RemoteHistoryMsgOption
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONObject

object RongCloudHelper {
    //融云环境切换
    const val appkey = "YOUR_RONG_APP_KEY"//正式环境
    const val appkey_test = "YOUR_RONG_TEST_APP_KEY"//测试环境
    const val CMD = "BT:CMD"
    const val SILENT = "BT:TxtMsgSilent"
    const val TXTMSG = "BT:TxtMsg"

    //融云回话接口每次返回最大数量
    const val RONG_PAGE_SIZE  = 100
    //融云拉取远端历史消息接口每次返回的最大数量
    const val RONG_REMOTE_MESSAGE_PAGE_SIZE = 20

    private var sendMessageCallback: IRongCallback.ISendMessageCallback? = null
    private var isAddOnReceiveMessageListener = false
    /**
     * 初始化融云sdk
     */
    fun init(context: Application, appKey:String, miPushAppId:String, miPushAppKey:String, oppoPushAppKey:String, oppoPushAppSecret:String, isShengyue: Boolean, listener: OnReceiveMessageWrapperListener) {
        if (!isShengyue) {
            val pushConfig = PushConfig.Builder().enableFCM(false).build()
            RongPushClient.setPushConfig(pushConfig)
        }
        RongIMClient.init(context, appKey)
        // 注册自定义消息类型
        RongIMClient.registerMessageType(
            listOf(
                CustomMessage::class.java,
                CMDMessage::class.java,
                SilentMessage::class.java
            )
        )
        addOnReceiveMessageListener(listener)
        RongIMClient.setConnectionStatusListener(connectListener)
        RongIMClient.getInstance().setPushContentShowStatus(true, null)
    }

    private fun addOnReceiveMessageListener(listener: OnReceiveMessageWrapperListener) {
        if (!isAddOnReceiveMessageListener) {
            isAddOnReceiveMessageListener = true
            RongIMClient.addOnReceiveMessageListener(listener)
        }
    }

    /**
     * 第一次登陆失败后再重试登陆的重试次数
     */
    private var retryCount = 0
    private const val HANDLER_CONNECT_WHAT = 1011
    // 收到重连消息时使用当前登录回调重新登录
    private val connectHandler = Handler(Looper.getMainLooper()) {
        login(false, loginCallback)
        true
    }
    private val connectListener = object : ConnectionStatusListener {
        override fun onChanged(status: ConnectionStatusListener.ConnectionStatus?) {
            EaseLogHelper.writerLog("融云消息服务status：$status", 1)
            LiveDataBus.get().with("rong_state").postValue(status == ConnectionStatusListener.ConnectionStatus.CONNECTED)
            when(status){
                ConnectionStatusListener.ConnectionStatus.CONNECTED -> {
                    retryCount = 0
                    connectHandler.removeMessages(HANDLER_CONNECT_WHAT)
                    LoggUtil.logInfo("RongIM onConnected")
                    //连接融云成功
                    LiveDataBus.get().with("message_change").postValue(MsgEvent("message_change",
                        MsgEvent.TYPE.MESSAGE))
                    EaseLogHelper.writerLog("融云消息服务连接成功", 1)
                }
                ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT -> {
                    EaseLogHelper.writerLog("融云token失效，正在尝试重新登录", 1)
                    login(false)
                }
                ConnectionStatusListener.ConnectionStatus.TIMEOUT -> {
                    EaseLogHelper.writerLog("融云消息服务连接超时", 1)
                }
                ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT -> {
                    EaseLogHelper.writerLog("融云消息服务失去连接，原因：登录设备超过4台", 1)
                    GlobalScope.launch(Dispatchers.Main) {
                        ConnectionLostTask()()
                    }
                }
                else -> {}
            }

        }

        private val connectHandler = Handler(Looper.getMainLooper()){ onConnectRetry(it)}

        private fun onConnectRetry(msg: android.os.Message): Boolean {
            login(false)
            return true
        }
    }

    /**
     * 融云登录后的回调
     */
    private val connectCallback = object: ConnectCallback() {
        override fun onSuccess(userId: String?) {
            LiveDataBus.get().with("message_change").postValue(MsgEvent("message_change",
                MsgEvent.TYPE.MESSAGE))
            loginCallback?.invoke(true)
        }
        override fun onChanged(status: ConnectionStatusListener.ConnectionStatus?) {
        }
        override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
            EaseLogHelper.writerLog("用户${PreferenceManager.getInstance().userId}登陆融云失败，错误码：${errorCode?.value}", 1)
            loginCallback?.invoke(false)
        }
    }

    internal var callBackTag: CallBackTag? = CallBackTag()
    internal var loginCallback: ((Boolean) -> Unit)? = null
    /**
     * 登陆融云
     * @param cache 是否使用已存储的融云token
     */
    fun login(cache: Boolean, callback:((success:Boolean)->Unit)? = null) {
        loginCallback = callback
        val imToken = if (cache) PreferenceManager.getInstance().imToken else ""
        if (imToken.isEmpty()) {
            //获取融云token
            RetrofitManager.getService(RongApiService::class.java)?.rongyunToken()?.performRequest(LoginObserver(), true, event = Lifecycle.Event.ON_DESTROY)
        } else {
            LiveDataBus.get().with("rong_state").postValue(false)
            RongIMClient.connect(imToken, 15, connectCallback)
        }
    }

    fun releaseLoginCallback(){
        loginCallback = null
    }

    /**
     * 退出登陆
     */
    fun logout() {
        PreferenceManager.getInstance().imToken = ""
        RongIMClient.getInstance().logout()
    }

    /**
     * 会话列表
     */
    internal var conversationEvent: IConversionEvent? = null
    fun addConversationEvent(cEvent: IConversionEvent) {
        conversationEvent = cEvent
    }

    /**
     * 聊天绑定
     */
    private var chatEvent: IChatEvent? = null
    fun addChatEvent(cEvent: IChatEvent?) {
        chatEvent = cEvent
    }

    /**
     * 首次登录后获取所有会话设置昵称、头像
     */
    internal fun initNameAndAvatar() {
        getAllConversation(false, InitNameAndAvatarCallback)
    }

    /**
     * 获取好友基本信息
     */
    internal fun getUserInfoFromService(uid: String) {
        RetrofitManager.getService(RongApiService::class.java)?.getUserInfo(uid = uid)?.performRequest(GetUserInfoObserver(), true, event = Lifecycle.Event.ON_DESTROY)
    }

    /**
     * 获取聊天回话，最多分页之后数据
     */
    fun loadConversations(isAggregate: Boolean, lastSt: Long = 0 ) {
        RongCoreClient.getInstance().getConversationsFromTagByPage(if(isAggregate)"2"else "1", lastSt, RONG_PAGE_SIZE, LoadConversationsCallback(isAggregate))
    }

    /**
     * 获取微聊会话置顶状态和聊天室聊室会话置顶状态
     */
    fun handleTopByTag(isAggregate: Boolean, conversations: List<Conversation>) {
        val screened = Ref.IntRef()
        conversations.forEach {
            RongCoreClient.getInstance().getConversationTopStatusInTag(ConversationIdentifier(Conversation.ConversationType.PRIVATE, it.targetId), if(isAggregate)"2"else "1", HandleTopByTagCallback(it, screened, conversations, isAggregate))
        }
    }

    /**
     * 获取回话最近一条消息
     */
    fun handleLastMsgToConversation(isAggregate: Boolean, conversations: List<Conversation>) {
        val screened = Ref.IntRef()
        conversations.forEach {
            RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, it.targetId, 0, 100,
                HandleLastMsgCallback(screened, conversations, isAggregate, it)
            )
        }
    }

    internal fun isNotDisplayConversationMessage(jsonString: String?): Boolean {
        if (jsonString.isNullOrEmpty()) return true
        var notDisplay = true
        val json = JSONObject(jsonString)
        if (json.has("type")) {
            val type = json.getString("type")
            notDisplay = type != "tip" && type != "pm_gift_tips"
        }
        return notDisplay
    }

    /**
     * 获取融云未读取数
     */
    fun getTotalUnread(callback: (Int)->Unit) {
        val unread = Ref.IntRef()
        getUnreadByTag("1", TotalUnreadCallback(unread, callback))
    }

    /**
     * 获取标签下的未读数
     */
    fun getUnreadByTag(tagId: String, callback: (Int) -> Unit?) {
        RongCoreClient.getInstance().getUnreadCountByTag(tagId, false, UnreadByTagCallback(callback))
    }

    /**
     * 设置会话置顶
     */
    fun setConversationTop(toUid: String, isTop: Boolean) {
        setTopByTag(toUid, isTop)
    }

    /**
     * 设置会话置顶
     */
    private fun setTopValue(toUid: String, isTop: Boolean) {
        RongCoreClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, toUid, isTop, SetTopValueCallback(toUid, isTop))
    }

    private fun setTopByTag(toUid: String, isTop: Boolean){
        RongCoreClient.getInstance().setConversationToTopInTag("1", ConversationIdentifier(Conversation.ConversationType.PRIVATE, toUid), isTop, SetTopByTagCallback(toUid, isTop))
    }

    /**
     * 消除未读角标
     */
    fun clearMessagesUnread(toUid: String) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, toUid, ClearMessagesUnreadCallback())
    }

    /**
     * 消除全部未读
     */
    fun markAllMessagesUnread(isAggregate: Boolean) {
        RongCoreClient.getInstance().clearMessagesUnreadStatusByTag(if(isAggregate)"2"else "1", object: IRongCoreCallback.ResultCallback<Boolean>(){
            override fun onSuccess(result: Boolean?) {
                LiveDataBus.get().with("message_change").postValue(MsgEvent("message_change",
                    MsgEvent.TYPE.MESSAGE))
            }

            override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
                EaseLogHelper.writerLog("markAllMessagesUnread ${e?.message}", 1)
                if (e?.value == 26002) {
                    fix26002 {
                        markAllMessagesUnread(isAggregate)
                    }
                }
            }
        })
    }

    /**
     * 消除全部未读
     */
    fun markAllMessagesUnread() {
        RongIMClient.getInstance().getConversationList(MarkAllMessagesUnreadCallback(), Conversation.ConversationType.PRIVATE)
    }

    /**
     * 移除某一个会话
     */
    fun removeOneConversation(toUid: String) {
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, toUid, RemoveOneConversationCallback(toUid))
    }

    /**
     * 清除所有非标签的会话
     */
    fun clearAllConversationNoTag() {
        RongIMClient.getInstance().clearConversations(ClearAllConversationNoTagCallback(), Conversation.ConversationType.PRIVATE)
    }

    /**
     * 清除所有标签的会话
     */
    fun clearAllConversation(isAggregate: Boolean) {
        RongCoreClient.getInstance().clearConversationsByTag(if(isAggregate)"2"else "1", false, object: IRongCoreCallback.ResultCallback<Boolean>(){
            override fun onSuccess(result: Boolean?) {
                LiveDataBus.get().with("message_change").postValue(MsgEvent("message_change",
                    MsgEvent.TYPE.MESSAGE))
            }

            override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
                EaseLogHelper.writerLog("clearAllConversation ${e?.message}", 1)
                if (e?.value == 26002) {
                    fix26002 {
                        clearAllConversation(isAggregate)
                    }
                }
            }
        })
    }

    /**
     * 删除会话
     */
    internal fun  removerConversation(conversation: Conversation, callback: (Boolean)->Unit) {
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, conversation.targetId, RemoverConversationCallback(callback, conversation))
    }

    /**
     * 获得所有的会话
     */
    private fun getAllConversation(isAggregate: Boolean, callback: (List<Conversation>)->Unit) {
        getConversationByTag(isAggregate, 0, GetAllConversationCallback(callback, mutableListOf(), isAggregate))
    }

    /**
     * 根据时间获取回话
     */
    internal fun getConversationByTag(isAggregate: Boolean, lastTime: Long, callback: (List<Conversation>)->Unit) {
        RongCoreClient.getInstance().getConversationsFromTagByPage(if(isAggregate)"2"else "1", lastTime, RONG_PAGE_SIZE, GetConversationByTagCallback(isAggregate, callback))
    }

    /**
     * 获取和某人会话的未读数
     */
    fun getConversationUnread(toUid: String, callback: (Int)->Unit) {
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, toUid, GetConversationUnreadCallback(callback, toUid))
    }

    /**
     * 收到聊天会话
     */
    fun receivedMessageEvent(message: Message?) {
        message?:return
        chatEvent?.receivedMessage(message)
        LiveDataBus.get().with("message_receive").postValue(MsgEvent("message_receive", MsgEvent.TYPE.MESSAGE))
    }

    /**
     * 根据目标id获取会话
     */
    fun getConversation(targetId: String, callback: (Conversation)->Unit) {
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, GetConversationCallback(callback))
    }

    /**
     * 存储草稿
     */
    fun addDraft(targetId: String, content: String) {
        RongIMClient.getInstance().saveTextMessageDraft(Conversation.ConversationType.PRIVATE, targetId, content, AddDraftCallback())
    }

    /**
     * 获取草稿
     */
    fun getDraft(targetId: String, callback: (String?)->Unit) {
        RongIMClient.getInstance().getTextMessageDraft(Conversation.ConversationType.PRIVATE, targetId, GetDraftCallback(callback))
    }

    /**
     * 设置免打扰
     */
    fun setConversationNotificationStatus(targetId: String, noDisturb: Boolean) {
        RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId,
            if (noDisturb) Conversation.ConversationNotificationStatus.DO_NOT_DISTURB else Conversation.ConversationNotificationStatus.NOTIFY, SetConversationNotificationStatusCallback())
    }

    /**
     * 获取融云用户相关信息
     */
    fun getUserInfo(userId: String): UserSpData{
        return JSONUtil.fromJSON(
            RefactorLibrary.application.getSpValue("${PreferenceManager.getInstance().userId}_$userId", "") as String, UserSpData::class.java)
    }

    /**
     * 存储融云用户相关信息
     */
    fun setUserInfo(userId: String, nickname: String, avatar: String) {
        AsyncTaskUtil.executeIOIntensiveTask {
            RefactorLibrary.application?.setSpValue("${PreferenceManager.getInstance().userId}_$userId", JSONUtil.toJson(UserSpData(avatar, nickname)))
        }
    }

    /**
     * 获取当前用户下所有标签
     */
    internal fun initTag() {
        RongCoreClient.getInstance().getTags(InitTagCallback())
    }

    /**
     * 存储一条消息
     */
    fun saveMessage(message: Message, sendStatus: Message.SentStatus = Message.SentStatus.SENT, callback: (Message?, Boolean)->Unit?) {
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, message.targetId, sendStatus,
            message.content, System.currentTimeMillis(), object: RongIMClient.ResultCallback<Message>(){
                override fun onSuccess(result: Message?) {
                    GlobalScope.launch(Dispatchers.Main) {
                        callback.invoke(result, true)
                    }
                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    // A 26002 is retried and the retry reports the one result; any other error
                    // reports the failure, on the main thread as a success is.
                    if (e?.code == 26002) {
                        fix26002 {
                            saveMessage(message, sendStatus, callback)
                        }
                    } else GlobalScope.launch(Dispatchers.Main) {
                        callback.invoke(null, false)
                    }
                    EaseLogHelper.writerLog("saveMessage ${e?.message} ${e?.code}", 1)
                }
            })
    }

    /**
     * 获取某人历史消息
     */
    fun getHistory(toUid: String, lastMessageId: Int, callback: (List<Message>)->Unit?) {
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE,
            toUid, lastMessageId, 100, GetHistoryCallback(callback))
    }

    /**
     * 获取最后一条消息
     */
    fun getLastMessage(toUid: String, callback: (Message)->Unit) {
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, toUid, 1, GetLastMessageCallback(callback))
    }

    /**
     * 更新消息体
     */
    fun updateMessageExtra(messageId:Int, extraContent: String, callback: ()->Unit) {
        RongIMClient.getInstance().setMessageExtra(messageId, extraContent, UpdateMessageExtraCallback(callback))
    }

    /**
     * 删除消息
     */
    fun deleteMessage(messageId: Int, callback: (Boolean)->Unit) {
        RongIMClient.getInstance().deleteMessages(intArrayOf(messageId), DeleteMessageCallback(callback))
    }

    /**
     * 清除聊天记录
     */
    fun clearChatHistory(toUid: String) {
        RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, toUid, ClearChatHistoryCallback())
    }

    /**
     * 给会话打标签，这是兼容了转入到微聊的操作
     */
    fun addTagToConversation(uid: String, tagId: String, isSend: Boolean = false) {
        EaseLogHelper.writerLog("${if (isSend) "发送消息 " else "收到消息 "}$uid tagId $tagId", 1)
        getConversation(uid, AddTagToConversationCallback(tagId))
    }

    /**
     * 给会话打支持跨会话到单独标签 适用于转入微聊功能，或者修复逻辑
     */
    internal fun addTagToChat(conversation: Conversation, tagId: String) {
        RongCoreClient.getInstance().addConversationsToTag(tagId, arrayListOf(ConversationIdentifier(conversation.conversationType, conversation.targetId)), AddTagToChatCallback(tagId, conversation))
    }

    internal fun fix26002(callback:()->Unit) {
        GlobalScope.launch(Dispatchers.IO){
            callback()
        }
    }

    /**
     * 移除指定会话下标签
     */
    internal fun removeTagToChat(conversation: Conversation, tagId: String) {
        RongCoreClient.getInstance().removeConversationsFromTag(tagId, listOf(ConversationIdentifier(conversation.conversationType, conversation.targetId)), RemoveTagToChatCallback(tagId, conversation))
    }

    /**
     * 获取某个会话下的标签
     */
    fun getTagByConversation(conversation: Conversation,callback: (MutableList<String>)->Unit?) {
        RongCoreClient.getInstance().getTagsFromConversation(ConversationIdentifier(conversation.conversationType, conversation.targetId), GetTagByConversationCallback(callback))
    }

    /**
     * 从云端获取所有消息，根据创建时间升序
     */
    fun getAllRemoteHistory(callback:(List<Message>)->Unit) {
        getRemoteHistory(0L, GetAllRemoteHistoryCallback(callback, mutableListOf()))
    }

    /**
     * 从云端获取消息
     */
    internal fun getRemoteHistory(lastTime: Long, callback:(List<Message>)->Unit?) {
        RongIMClient.getInstance().getRemoteHistoryMessages(Conversation.ConversationType.PRIVATE,
            PreferenceManager.getInstance().userId.toString(), RemoteHistoryMsgOption(
                lastTime, RONG_REMOTE_MESSAGE_PAGE_SIZE, RemoteHistoryMsgOption.PullOrder.ASCEND, false), GetRemoteHistoryCallback(callback))
    }

    /**
     * 发送消息 - 只用于各种群聊和对话的消息发送
     */
    fun sendMessage(rMessage: Message,callback: ((res: Message?, isSuccess: Boolean) -> Unit)) {
        IMCenter.getInstance().sendMessage(rMessage, "收到一条消息", null, object : IRongCallback.ISendMessageCallback{
            override fun onAttached(message: Message?) {
            }

            override fun onSuccess(message: Message?) {
                Log.e("EASE_MOB_TAG", "消息发送成功 ${message?.content?.toString()}")
                callback(message, true)
            }

            override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                callback(message, false)
                EaseLogHelper.writerLog("sendMessage ${errorCode?.message}", 1)
            }
        })
    }
}
