/*
 * Turns chat messages into screen updates, stored RongCloud records and server requests, for both
 * incoming and outgoing traffic. Incoming JSON is parsed into MessageCompat, tagged on its
 * RongCloud conversation, and posted either to newMsgData for the open ChatActivity or to
 * pushMessage for notification. Each outgoing send builds a SENDING MessageEntity, shows it at
 * once through the caller's newMessage, uploads any local file, and calls the server. A reply is
 * stored in RongCloud and posted to updateMessage as a (sending, result) pair; a failure is saved
 * locally as FAILURE instead. History pages are read from RongCloud, with messageListCache holding
 * the paging cursor; shared state is this singleton's three LiveData fields and that cache.
 */
package com.pelvonor.chat.modules.im.repository

import android.annotation.SuppressLint
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.JsonObject
import com.pelvonor.chat.MyApplication
import com.pelvonor.chat.PreferenceManager
import com.pelvonor.chat.R
import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.http.NormalPostRequest
import com.pelvonor.chat.model.Coin_log
import com.pelvonor.chat.model.EmotionList
import com.pelvonor.chat.model.GiftList
import com.pelvonor.chat.model.GiftList.GiftItem
import com.pelvonor.chat.modules.im.api.JSONObjectResponse
import com.pelvonor.chat.modules.im.model.Login
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.im.utils.AppExecutors
import com.pelvonor.chat.modules.im.vo.MessageAction
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.modules.im.vo.MessageSendType
import com.pelvonor.chat.refactor.base.ActivityList
import com.pelvonor.chat.refactor.constants.CreateInType
import com.pelvonor.chat.refactor.im.Message
import com.pelvonor.chat.refactor.im.MessageCompat
import com.pelvonor.chat.refactor.im.MessageData
import com.pelvonor.chat.refactor.im.MessageEntity
import com.pelvonor.chat.refactor.im.MessageState
import com.pelvonor.chat.refactor.module.rongim.CMDMessage
import com.pelvonor.chat.refactor.module.rongim.CustomMessage
import com.pelvonor.chat.refactor.module.rongim.DataType
import com.pelvonor.chat.refactor.module.rongim.Direct
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.refactor.module.rongim.SilentMessage
import com.pelvonor.chat.refactor.troll.BaseResponse
import com.pelvonor.chat.refactor.troll.RetrofitManager
import com.pelvonor.chat.refactor.troll.RetrofitManager.Companion.performRequest
import com.pelvonor.chat.refactor.util.NetSubscriber
import com.pelvonor.chat.refactor.util.ToastUtils
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.util.UploadFileUtil
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.JSONUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.image.ImageLoader
import com.pelvonor.common.image.ImageLoaderUtil
import com.pelvonor.common.log.Log
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.UnknownHostException
import java.util.UUID
import org.json.JSONObject

/**
 * One instance serves the whole process. Its LiveData fields are shared by every screen that
 * observes them, so a value posted for one chat is seen by all current observers.
 */
class MessageRepository {
    companion object {
        /**
         * SingleHolder is a Kotlin object, so the JVM creates the instance lazily and
         * thread-safely the first time this getter is read.
         */
        val instance: MessageRepository
            get() = SingleHolder.mInstance
    }

    private object SingleHolder {
        val mInstance: MessageRepository = MessageRepository()
    }

    /**
     * Carries incoming messages for the conversation currently on screen. handleMessage posts here
     * only when the top activity is a ChatActivity whose identify equals the peer and the app is
     * in the foreground.
     */
    private var newMsgData: MutableLiveData<MessageCompat> = MutableLiveData()
    /**
     * Receives messages that should become notifications: only those from another user whose push
     * flag is 1 reach it, through either push overload.
     */
    private val pushMessage = MutableLiveData<Message>()
    /**
     * One-shot UI events such as gift effects, coin logs, friend level and no_auth notices.
     * clean() posts null, so an observer that subscribes later is not replayed a stale action.
     */
    private val messageAction = MutableLiveData<MessageAction?>()
    /**
     * RongCloud messages loaded so far for the conversation being paged, oldest first, because
     * each page is inserted at index 0. Its first element's messageId is the cursor for the next
     * older page, and page 1 or onDestory empties it.
     */
    internal val messageListCache = mutableListOf<io.rong.imlib.model.Message>()

    fun newTextMessageArrived(message: String) {
        // On the main looper the work moves to the worker executor, so the JSON parsing and
        // RongCloud calls in handleMessage do not run on the UI thread. On any other thread the
        // work runs inline on the caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AppExecutors.workThread().execute { handleMessage(message) }
        } else handleMessage(message)
    }

    /**
     * Pipeline for one pushed message: parse, drop unusable input, tag the conversation, filter
     * some types, then deliver either to the open chat screen or as a push. Every step uses safe
     * calls because the parse can yield null.
     */
    private fun handleMessage(json: String) {
        Log.e("imlog", "newTextMessageArrived $json")
        val messageCompat = getMessageCompatByJson(json)
        // The incoming copy is always marked NORMAL, whatever state the sender put in the payload.
        messageCompat?.state = MessageState.NORMAL.ordinal
        // The peer id keys the conversation. When the current user sent the message it is the
        // receiver, otherwise the sender: with Login.uid "7", uid "7" and to_uid "42" it is "42".
        // A failed parse gives "" and the method stops.
        val msgUid = getMsgUid(messageCompat?.uid ?: "", messageCompat?.to_uid ?: "")
        if (msgUid.isEmpty()) return
        val message = createMessage(messageCompat)
        // Messages whose data has no data_type, or whose data failed to parse, are dropped before
        // any tagging or delivery.
        if (message?.data?.data_type.isNullOrEmpty()) return
        // Tag "2" is used only when chat_relation_type is 2 and the stored userGender is 1. Every
        // other combination, including a null data object, tags the conversation "1".
        if (message?.data?.chat_relation_type == 2 && PreferenceManager.getInstance().userGender == 1) {
            RongCloudHelper.addTagToConversation(msgUid, "2")
        } else RongCloudHelper.addTagToConversation(msgUid, "1")
        RongCloudHelper.getUnreadByTag("1") { }
        // Peers with a numeric id of 1000 or more count as unread only when the payload's unread
        // field is 1, while lower ids always do. msgUid must parse as an Int at this point.
        val girlUnread = if (msgUid.toInt() >= 1000)
            messageCompat?.unread == 1 else true
        if (girlUnread) {
            if (message?.data?.data_type == DataType.GIRL_DYNAMIC_UPDATE.value) {
                if (messageCompat?.uid == Login.uid) {
                } else {
                }
            }

            if (message?.data?.data_type == DataType.ROOM_AT.value) {
                if (message?.data?.direct == Direct.RIGHT.value) {
                }
            } else {
                if (message?.data?.data_type == DataType.VIDEO_CHAT_TIPS.value) {
                    if (message?.data?.direct == Direct.RIGHT.value) {
                    }
                }
                if (message?.data?.data_type ==  DataType.ACCOST_GIFT.value) {
                } else if (message?.data?.data_type == DataType.CLICK_GIVE_TIP.value) {
                } else {
                }
            }
        }
        // TIP and CLICK_GIVE_TIP payloads are not treated as chat messages: they never reach the
        // chat list update or the delivery branch below.
        val isMessage = message?.data?.data_type != DataType.TIP.value && message?.data?.data_type != DataType.CLICK_GIVE_TIP.value
        // Unless the application's isShengYue flag is set, AUTO_REPLY_REFUSE and CLICK_GIVE_TIP
        // messages end here, so the action log below runs only in that mode.
        if (!MyApplication.getInstance().isShengYue) {
            if (message?.data?.data_type == DataType.AUTO_REPLY_REFUSE.value || message?.data?.data_type == DataType.CLICK_GIVE_TIP.value) {
                return
            }
        }

        if (message?.data?.data_type == DataType.AUTO_REPLY_REFUSE.value) {
            // Records a browse action whose key embeds the sender's uid, once for each auto-reply
            // refusal that gets this far.
            UploadActionUtils.addAction(
                "chat:refuse_video_auto_reply#${message?.uid}",
                "拒接系统视频-系统自动回复文案",
                "browse"
            )
        }

        if (isMessage) {
            messageCompat?.let { updateChatList(msgUid, it) }
            // Delivery is inline only when the foreground ChatActivity is showing this exact peer.
            // A different peer, another activity or the app in the background all fall back to
            // push(), which applies its own sender and push-flag checks.
            val activity = MyApplication.getInstance().getTopActivityStance()
            if (activity is ChatActivity) {
                if (activity.identify == msgUid && !ActivityList.appIsBackground()) {
                    // The gift effect comes from the raw data JSON for GIFT, or is built from the
                    // effect fields for ACCOST_GIFT. Any other type sends no effect, and
                    // effect_length must be present because the non-null assertion throws
                    // otherwise.
                    val giftItem: GiftList.GiftItem? = if (message?.data?.data_type == DataType.GIFT.value) messageCompat?.data?.let {
                        getGiftItem(
                            JSONObject(it)
                        )
                    } else if (message?.data?.data_type == DataType.ACCOST_GIFT.value) {
                        GiftList.GiftItem().apply {
                            effect_pic = message?.data?.effect_pic
                            effect_audio = message?.data?.effect_audio
                            effect_length = message?.data?.effect_length?.toLong()!!
                            need_small_screen = true
                        }
                    } else null
                    // coin_log is a JSON object keyed by user id, so only the current user's entry
                    // is picked out.
                    val coinLog = getCoinLog(message?.data?.coin_log, Login.uid)
                    // Friend level fields sit at the top level of the raw payload. optString
                    // yields "" when a key is absent, so the null branch is reached only if the
                    // string cannot be parsed.
                    var friend_level: String? = try {
                        JSONObject(json).optString("friend_level")
                    } catch (e: Exception) {
                        null
                    }
                    var friend_level_percent: String? = try {
                        JSONObject(json).optString("friend_level_percent")
                    } catch (e: Exception) {
                        null
                    }
                    // The gift, coin and friend-level action is posted before the message, both
                    // through postValue, so both updates reach the main thread asynchronously.
                    setMessageAction(MessageAction(giftItem = giftItem, coinLog = coinLog, friendLevel = friend_level, friendLevelPercent = friend_level_percent))
                    newMsgData.postValue(messageCompat)
                } else {
                    messageCompat?.let { push(it) }
                }
            } else {
                messageCompat?.let { push(it) }
            }

        }
    }

    fun getMessageByRong(message: io.rong.imlib.model.Message): Message {
        // All three custom content types carry the same JSON string, which goes through the shared
        // decoder, and the RongCloud messageId becomes sdk_id. Any other content type yields a
        // default, empty Message.
        return when (message.content) {
            is CustomMessage -> getMessageByJson((message.content as CustomMessage).content, message.messageId, message)
            is SilentMessage -> getMessageByJson((message.content as SilentMessage).content, message.messageId, message)
            is CMDMessage -> getMessageByJson((message.content as CMDMessage).content, message.messageId, message)
            else -> Message()
        }
    }

    /**
     * Passes isSuccess true with no server JSON, so insertToRong serializes the parsed
     * MessageCompat. Unless isImServiceSend is set, it is sent through RongCloud rather than only
     * saved; invalid JSON is ignored.
     */
    fun sendMessageToDb(json: String){
        getMessageCompatByJson(json)?.let { insertToRong(it, true) }
    }

    fun getNewMsgData(): MutableLiveData<MessageCompat> {
        return newMsgData
    }

    fun getPushMessage(): LiveData<Message> {
        return pushMessage
    }

    /**
     * Converts an incoming MessageCompat for the notification stream, forcing NORMAL state.
     * Messages sent by the current user, or with push other than 1, produce nothing.
     */
    private fun push(messageCompat: MessageCompat) {
        if (messageCompat.uid != Login.uid && messageCompat.push == 1) {
            val message = Message(
                chat_text_id = messageCompat.chat_text_id,
                uid = messageCompat.uid ?: "",
                nickname = messageCompat.nickname ?: "",
                avatar = messageCompat.avatar ?: "",
                to_uid = messageCompat.to_uid ?: "",
                to_nickname = messageCompat.to_nickname ?: "",
                to_avatar = messageCompat.to_avatar ?: "",
                created_at_ms = messageCompat.created_at_ms,
                state = MessageState.NORMAL.ordinal,
                push = messageCompat.push,
                data = JSONUtil.fromJSON(messageCompat.data, MessageData::class.java)
            )
            pushMessage.postValue(message)
        }
    }

    fun push(message: Message) {
        // Same sender and push-flag rule as the private overload. It is also suppressed while the
        // foreground ChatActivity is showing that sender, since the user already sees the message
        // there.
        val activity = MyApplication.getInstance().getTopActivityStance()
        if (activity is ChatActivity) {
            if (activity.identify != message.uid && message.uid != Login.uid && message.push == 1) {
                pushMessage.postValue(message)
            }
        } else if (message.uid != Login.uid && message.push == 1) {
            pushMessage.postValue(message)
        }
    }

    /**
     * Records a text that never reached the server as a FAILURE entry addressed to uid, with the
     * given peer name and avatar. insert() is called with isSuccess false, so RongCloud only saves
     * it locally.
     */
    fun addFailedMessageToDb(text: String, uid: Int, toNickname: String, toAvatar: String) {
        val data = MessageData(data_type = DataType.TEXT.value, content = text, direct = "right")
        val messageEntity = createSendingMessageEntity(uid.toString(), JSONUtil.toJSON(data))
        messageEntity.toNickname = toNickname
        messageEntity.toAvatar = toAvatar
        messageEntity.state = MessageState.FAILURE
        val message = createMessageCompat(messageEntity)
        insert(message = message, isSuccess = false, json = "")
        updateChatList(uid.toString(), message)
    }

    fun setMessageAction(action: MessageAction?) {
        messageAction.postValue(action)
    }

    fun getMessageAction(): LiveData<MessageAction?> {
        return messageAction
    }

    private fun getMessageCompatByJson(json: String): MessageCompat? {
        return try {
            // Any parse exception becomes null, which callers treat as "not a message".
            JSONUtil.fromJSON(json, MessageCompat::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun getMsgUid(uid: String, toUid: String): String {
        // Returns the other party of a message from the current user's view, for example uid "42"
        // and to_uid "7" with Login.uid "7" gives "42".
        return if (Login.uid == uid) toUid else uid
    }

    private fun insert(message: MessageCompat?, isSuccess: Boolean, json: String) {
        // The work runs on the worker executor because setPicMessageSize may load an image
        // synchronously. A null message does nothing.
        AppExecutors.workThread().execute {
            if (message != null) {
                val data = message.data?.let { getMessageData(it) }
                // setPicMessageSize returns the same MessageData it was given, so filling in
                // direct here changes data, which is serialized just below. A message with no
                // direct gets one from its sender.
                setPicMessageSize(data).apply {
                    if (this?.direct == null) this?.direct = getMessageDirect(message.uid ?: "")
                }
                val messageEntity = MessageEntity(data?.let { JSONUtil.toJSON(it) } ?: "").apply {
                    chatTextId = message.chat_text_id ?: ""
                    msgUid = getMsgUid(message.uid ?: "", message.to_uid ?: "")
                    uid = message.uid ?: ""
                    toUid = message.to_uid ?: ""
                    createdAtMs = message.created_at_ms
                    nickname = message.nickname ?: ""
                    toNickname = message.to_nickname ?: ""
                    avatar = message.avatar ?: ""
                    toAvatar = message.to_avatar ?: ""
                    state = getState(message.state)
                }
                // The entity is converted back to MessageCompat so insertToRong stores the
                // normalized data: measured picture size, direction and enum state.
                insertToRong(createMessageCompat(messageEntity), isSuccess, json)
            }
        }
    }

    /**
     * Maps a stored state number to the enum. Other code in this class writes state as
     * MessageState ordinals, so the table reads them back in that order; any number outside 0 to
     * 4, such as 9, gives OTHER.
     */
    private fun getState(state: Int): MessageState {
        return when (state) {
            0 -> MessageState.NORMAL
            1 -> MessageState.SENDING
            2 -> MessageState.SUCCESS
            3 -> MessageState.FAILURE
            4 -> MessageState.ERROR
            else -> MessageState.OTHER
        }
    }

    /**
     * Writes one message into the peer's PRIVATE RongCloud conversation. With isSuccess true and
     * isImServiceSend off it goes through sendMessage; otherwise, for failures or when
     * isImServiceSend is set, it is only saved locally. callBack receives the resulting RongCloud
     * message and the success flag.
     */
    private fun insertToRong(
        messageCompat: MessageCompat,
        isSuccess: Boolean,
        messageJson: String = "",
        callBack: ((io.rong.imlib.model.Message?, Boolean) -> Unit)? = null
    ) {
        val uid = messageCompat.uid ?: ""
        val msgUid = getMsgUid(uid, messageCompat.to_uid ?: "")
        // The server's own JSON is stored verbatim only for a successful send that has it, with
        // isImServiceSend off. In every other case the MessageCompat is serialized, for example
        // when messageJson is "" from sendMessageToDb.
        val json = if (isSuccess && !PreferenceManager.getInstance().isImServiceSend && messageJson.isNotEmpty()){
            messageJson
        } else {
            com.pelvonor.chat.refactor.util.JSONUtil.toJSON(messageCompat) ?: ""
        }
        val message = io.rong.imlib.model.Message.obtain(msgUid, io.rong.imlib.model.Conversation.ConversationType.PRIVATE, CustomMessage.CREATOR.obtain(json))
        if (isSuccess && !PreferenceManager.getInstance().isImServiceSend) {
            RongCloudHelper.sendMessage(message) { rongMessage, success ->
                insertToRongCallBackFun(callBack, messageCompat, msgUid, rongMessage, success)
            }
        } else {
            RongCloudHelper.saveMessage(message) { rongMessage, success ->
                insertToRongCallBackFun(callBack, messageCompat, msgUid, rongMessage, success)
            }
        }
    }

    /**
     * The caller's callback runs first, whatever the outcome, and the conversation is re-tagged
     * "1" only when the store succeeded.
     */
    internal fun insertToRongCallBackFun(callBack: ((io.rong.imlib.model.Message?, Boolean) -> Unit)?, messageCompat: MessageCompat, msgUid: String, message: io.rong.imlib.model.Message?, isSuccess: Boolean, ) {
        callBack?.invoke(message, isSuccess)
        if (isSuccess) {
            Log.e("imlog", "融云消息入库 ${messageCompat.data} id: ${message?.messageId}")
            RongCloudHelper.addTagToConversation(msgUid, "1", true)
        }
    }

    fun insertMessageCompat(message: MessageCompat?, json: String) {
        // Stores the message through insert() as a successful one, so it may be sent through
        // RongCloud, then updates the chat list. Both message and its uid must be non-null,
        // because the assertions throw otherwise.
        insert(message, true, json)
        updateChatList(getMsgUid(message?.uid!!, message?.to_uid ?: ""), message!!)
    }
    /**
     * For picture, private photo, private video and video messages with a missing or zero width or
     * height, loads the picture synchronously and records its pixel size. The caller must be off
     * the main thread.
     */
    private fun setPicMessageSize(data: MessageData?): MessageData? {
        if (data == null) return null
        if (data.data_type == DataType.PICTURE.value || data.data_type == DataType.PRIVATE_PHOTO.value || data.data_type == DataType.PRIVATE_VIDEO.value || data.data_type == DataType.VIDEO.value) {
            if (data.width == null || data.height == null || data.width == 0 || data.height == 0) {
                // Video types are measured from their cover image, not from the video file: VIDEO
                // uses cover, and PRIVATE_VIDEO uses cover_filename.
                val filename = when (data.data_type) {
                    DataType.PICTURE.value, DataType.PRIVATE_PHOTO.value -> data.filename
                    DataType.VIDEO.value -> data.cover
                    DataType.PRIVATE_VIDEO.value -> data.cover_filename
                    else -> data.filename
                }
                val options = ImageLoader.Builder().url(OtherUtils.getFileUrl(filename)).build()
                try {
                    val bitmap =
                        ImageLoaderUtil.getInstance().loadImageSync(MyApplication.applicationContext, options)
                    data.width = bitmap.width
                    data.height = bitmap.height
                } catch (e: Exception) {
                    data.width = 0
                    data.height = 0
                }
            }
        }
        return data
    }

    /**
     * Pages history for one peer; page 1 starts from the newest message, and any higher page
     * continues from the oldest message already loaded.
     */
    fun loadMessagesByUid(uid: String, page: Int, callBack: (MutableList<Message>) -> Unit) {
        loadFromDb(uid, page, callBack)
    }

    private fun loadFromDb(uid: String, page: Int, callBack: (MutableList<Message>) -> Unit) {
        // The cursor is computed before the cache is cleared. Page 1, or an empty cache, asks
        // RongCloud from -1; page 3, for example, uses the messageId of the oldest message cached
        // so far.
        val lastMsgId = if (page == 1 || messageListCache.isNullOrEmpty() || messageListCache.size <= 0) {
            -1
        } else {
            messageListCache.first().messageId
        }
        if (page == 1){
            messageListCache.clear()
        }
        Log.e("imlog", "lastMsgId ${lastMsgId} size: ${messageListCache.size}")
        RongCloudHelper.getHistory(uid, lastMsgId) { history ->
            messageListCache.addAll(0, history)
            val list = history.map { getMessageByRong(it) }.toMutableList()
            // Avatar flags are computed only within the page handed to the callback, not across
            // page boundaries.
            for (i in list.indices) {
                setShowAvatar(list, i, i - 1)
            }
            callBack(list)
        }
    }

    internal fun getMessageByJson(messageStr: String?, sdkId: Int, msgRong: io.rong.imlib.model.Message? = null): Message {
        // A null or unparseable string yields a default Message instead of an exception.
        val messageCompat = if (messageStr == null) null else getMessageCompatByJson(messageStr)
        if (messageCompat == null) return Message()
        val data = getMessageData(messageCompat.data ?: "")
        // VIDEO_CHAT_TIPS keep whatever direct their payload holds. For every other type, the
        // RongCloud SEND flag decides right or left when a RongCloud message is given, otherwise
        // the sender uid does.
        if (data?.data_type != DataType.VIDEO_CHAT_TIPS.value) {
            if (msgRong != null) {
                data?.direct = if (msgRong.messageDirection == io.rong.imlib.model.Message.MessageDirection.SEND) Direct.RIGHT.value else Direct.LEFT.value
            } else data?.direct = getMessageDirect(messageCompat.uid ?: "")
        }
        return Message(
            chat_text_id = messageCompat.chat_text_id,
            uid = messageCompat.uid ?: "",
            nickname = messageCompat.nickname ?: "",
            avatar = messageCompat.avatar ?: "",
            to_uid = messageCompat.to_uid ?: "",
            to_nickname = messageCompat.to_nickname ?: "",
            to_avatar = messageCompat.to_avatar ?: "",
            created_at_ms = messageCompat.created_at_ms,
            state = messageCompat.state,
            data = data,
            sdk_id = sdkId
        )
    }

    /**
     * Each call decides the previous item's showAvatar from the current item, so an item's flag is
     * settled when its successor is processed. Index 0 and the final item are forced true.
     */
    internal fun setShowAvatar(list: List<Message>, index: Int, preIndex: Int) {
        // 按逻辑设置当前index showAvatar 按逻辑设置前一个item的showAvatar
        if (index == 0) {
            list[index].data?.showAvatar = true
        } else {
            // The previous item shows its avatar when the direction changes, when the current item
            // is a middle type, or when more than 3 minutes (180000 ms) separate them. For
            // example, two right-side texts at 1000000 and 1200000 ms are 200000 ms apart, so the
            // earlier one shows its avatar.
            val duration = list[index].created_at_ms - list[preIndex].created_at_ms
            // 如果位于hog中间
            val showAvatar = if (list[preIndex].data?.direct == list[index].data?.direct) {
                isMiddle(list[index].data?.data_type) || duration > 3 * 60 * 1000
            } else true

            list[preIndex].data?.showAvatar = showAvatar
        }
        // When the loop reaches the last index, that item has no successor to decide its flag, so
        // it is set true here.
        if (list.lastIndex == index && index == preIndex + 1) {
            list[index].data?.showAvatar = true
        }
    }

    // 如果位于hog中间 往前找到第一个头像设置
    private fun upAvatarSet(list: List<Message>, index: Int, preIndex: Int) {
        if (isMiddle(list[index].data?.data_type)) {
            list[preIndex].data?.showAvatar = true
        } else return
        if (preIndex == 0) return
        upAvatarSet(list, preIndex, preIndex - 1)
    }

    /**
     * These four types (tips, super tips, dynamic updates and accost gifts) always give the item
     * before them an avatar in setShowAvatar.
     */
    private fun isMiddle(dataType: String?): Boolean {
        return dataType == DataType.TIP.value || dataType == DataType.SUPER_TIP.value
                || dataType == DataType.GIRL_DYNAMIC_UPDATE.value || dataType == DataType.ACCOST_GIFT.value
    }

    internal fun getMessageDirect(uid: String): String {
        // Messages from the logged-in user go on the right and everything else on the left.
        return if (uid == Login.uid) Direct.RIGHT.value else Direct.LEFT.value
    }

    fun getMessageData(json: String): MessageData? {
        // Logs and returns null on a parse failure, so callers must handle data being null.
        return try {
            JSONUtil.fromJSON(json, MessageData::class.java)
        } catch (e: Exception) {
            Log.e("imlog", "${e.message}")
            e.printStackTrace()
            null
        }
    }

    /**
     * Shows a pending text at once, then posts it to the server. newMessage is set with setValue,
     * so this and the other send methods must be called on the main thread.
     */
    fun sendText(uid: String, newMessage: MutableLiveData<Message?>, updateMessage: MutableLiveData<Pair<Message?, Message?>>, content: String) {
        val messageData = JsonObject()
        messageData.addProperty("data_type", DataType.TEXT.value)
        messageData.addProperty("content", content)
        // The pending entity gets a random chat_text_id and SENDING state. The same entity object
        // later carries the FAILURE state if the request fails.
        val messageEntity = createSendingMessageEntity(uid, messageData.toString())
        val message = createMessage(messageEntity)
        newMessage.value = message

        // request
        try {
            val params = mutableMapOf<String, String>()
            params["to_uid"] = uid
            params["msg_type"] = MessageSendType.TEXT.value
            params["content"] = content
            requestPost(params, messageEntity, message, updateMessage)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * The body runs only when ActivityList.topActivity is non-null. Otherwise nothing is shown or
     * sent and the function returns null.
     */
    fun sendEmotion(uid: Int, newMessage: MutableLiveData<Message?>, updateMessage: MutableLiveData<Pair<Message?, Message?>>, emotion: EmotionList.Data.DataList) = ActivityList.topActivity?.run {
        val messageData = JsonObject()
        messageData.addProperty("data_type", DataType.EMOTION.value)
        messageData.addProperty("content", emotion.name)
        messageData.addProperty("filename", emotion.file)
        val messageEntity = createSendingMessageEntity(uid.toString(), messageData.toString())
        val message = createMessage(messageEntity)
        newMessage.value = message

        // 发送消息
        val params = mutableMapOf<String, String>()
        params["to_uid"] = uid.toString()
        params["msg_type"] = MessageSendType.EMOJI.value
        // The server receives the whole local data JSON as content, not just the emotion name.
        params["content"] = messageData.toString()

        requestPost(params, messageEntity, message, updateMessage)
    }

    /**
     * The pending message and the server payload differ in shape: the server gets "type" and the
     * file under both filename and file_name.
     */
    fun sendGifFace(uid: String, newMessage: MutableLiveData<Message?>, updateMessage: MutableLiveData<Pair<Message?, Message?>>, gif_id: String, filename: String) {
        val messageData = JsonObject()
        messageData.addProperty("data_type", DataType.GIF_FACE.value)
        messageData.addProperty("gif_id", gif_id)
        messageData.addProperty("filename", filename)
        val messageEntity = createSendingMessageEntity(uid, messageData.toString())
        val message = createMessage(messageEntity)
        newMessage.value = message
        val jsContent = JsonObject()
        jsContent.addProperty("type", DataType.GIF_FACE.value)
        jsContent.addProperty("gif_id", gif_id)
        jsContent.addProperty("filename", filename)
        jsContent.addProperty("file_name", filename)

        val params = mutableMapOf<String, String>()
        params["content"] = jsContent.toString()
        params["to_uid"] = uid
        params["msg_type"] = MessageSendType.GIF.value

        requestPost(params, messageEntity, message, updateMessage)
    }

    /**
     * Sends an already-stored private photo by its id through a GET request. The local copy starts
     * with is_seen "0".
     */
    fun sendPhoto(uid: String, newMessage: MutableLiveData<Message?>, updateMessage: MutableLiveData<Pair<Message?, Message?>>, id: String, filename: String, width: Int, height: Int) {
        val json = JsonObject()
        json.addProperty("data_type", DataType.PRIVATE_PHOTO.value)
        json.addProperty("uid", uid)
        json.addProperty("id", id)
        json.addProperty("is_seen", "0")
        json.addProperty("filename", filename)
        json.addProperty("width", width)
        json.addProperty("height", height)
        val messageEntity = createSendingMessageEntity(uid, JSONUtil.toJSON(json))
        val message = createMessage(messageEntity)
        newMessage.value = message
        val api = ApiUtils.getApiPhotoSend("&to_uid=$uid&id=$id")
        requestGet(api, messageEntity, message, updateMessage)

    }

    /**
     * Same flow as sendPhoto for a stored private video: cover, length and size are kept only in
     * the local pending copy, and the server is sent only to_uid and id.
     */
    fun sendVideo(uid: String, newMessage: MutableLiveData<Message?>, updateMessage: MutableLiveData<Pair<Message?, Message?>>, id: String, cover_filename: String, length: String, filename: String, width: Int, height: Int) {
        val json = JsonObject()
        json.addProperty("data_type", DataType.PRIVATE_VIDEO.value)
        json.addProperty("uid", uid)
        json.addProperty("id", id)
        json.addProperty("is_seen", "0")
        json.addProperty("cover_filename", cover_filename)
        json.addProperty("length", length)
        json.addProperty("filename", filename)
        json.addProperty("width", width)
        json.addProperty("height", height)
        val messageEntity = createSendingMessageEntity(uid, JSONUtil.toJSON(json))
        val message = createMessage(messageEntity)
        newMessage.value = message
        val api = ApiUtils.getApiVideoSend("&to_uid=$uid&id=$id")
        requestGet(api, messageEntity, message, updateMessage)
    }

    /**
     * The pending message shows the audio under the remote-style url from getAudioUrl, while path
     * keeps the local file for playback.
     */
    fun sendAudio(uid: String, newMessage: MutableLiveData<Message?>, updateMessage: MutableLiveData<Pair<Message?, Message?>>, path: String, duration: Long) {
        val messageData = JsonObject()
        messageData.addProperty("data_type", DataType.AUDIO.value)
        messageData.addProperty("url", getAudioUrl(path))
        messageData.addProperty("duration", duration)
        messageData.addProperty("path", path)
        val messageEntity = createSendingMessageEntity(uid, messageData.toString())
        val message = createMessage(messageEntity)
        newMessage.value = message

        // A path that is not an existing local file is treated as already uploaded and sent as the
        // url directly. Otherwise the file is uploaded first, and an empty upload result marks the
        // message as failed.
        if (!File(path).exists()) {
            val jsContent = JsonObject()
            jsContent.addProperty("type", DataType.AUDIO.value)
            jsContent.addProperty("url", path)
            jsContent.addProperty("duration", duration)

            val params = mutableMapOf<String, String>()
            params["content"] = jsContent.toString()
            params["to_uid"] = uid
            params["msg_type"] = MessageSendType.VOICE.value

            requestPost(params, messageEntity, message, updateMessage)
        } else {
            UploadFileUtil.newUploadTask().addFile(path)
                .start { fileName ->
                    if (fileName.isNullOrEmpty()) {
                        updateFailureMessage(messageEntity, message, updateMessage)
                        updateMessage(messageEntity)
                    } else {
                        val jsContent = JsonObject()
                        jsContent.addProperty("type", DataType.AUDIO.value)
                        jsContent.addProperty("url", fileName)
                        jsContent.addProperty("duration", duration)

                        val params = mutableMapOf<String, String>()
                        params["content"] = jsContent.toString()
                        params["to_uid"] = uid
                        params["msg_type"] = MessageSendType.VOICE.value

                        requestPost(params, messageEntity, message, updateMessage)
                    }
                }
        }
    }

    /**
     * Same pattern as sendAudio. A missing local file is sent by its path as filename, while an
     * existing one is uploaded and sent with its width and height.
     */
    fun sendLocalPhoto(uid: String, newMessage: MutableLiveData<Message?>, updateMessage: MutableLiveData<Pair<Message?, Message?>>, path: String, width: Int, height: Int) {
        val messageData = JsonObject()
        messageData.addProperty("data_type", DataType.PICTURE.value)
        messageData.addProperty("filename", path)
        messageData.addProperty("path", path)
        messageData.addProperty("width", width)
        messageData.addProperty("height", height)
        val messageEntity = createSendingMessageEntity(uid, messageData.toString())
        val message = createMessage(messageEntity)
        newMessage.value = message

        if (!File(path).exists()) {
            val jsContent = JsonObject()
            jsContent.addProperty("type", DataType.PICTURE.value)
            jsContent.addProperty("filename", path)
            val params = mutableMapOf<String, String>()
            params["content"] = jsContent.toString()
            params["to_uid"] = uid
            params["msg_type"] = MessageSendType.IMAGE.value
            requestPost(params, messageEntity, message, updateMessage)
        } else {
            UploadFileUtil.newUploadTask().addFile(path).start { fileName ->
                if (fileName.isNullOrEmpty()) {
                    updateFailureMessage(messageEntity, message, updateMessage)
                    updateMessage(messageEntity)
                } else {
                    val jsContent = JsonObject()
                    jsContent.addProperty("type", DataType.PICTURE.value)
                    jsContent.addProperty("filename", fileName)
                    jsContent.addProperty("width", width)
                    jsContent.addProperty("height", height)
                    val params = mutableMapOf<String, String>()
                    params["content"] = jsContent.toString()
                    params["to_uid"] = uid
                    params["msg_type"] = MessageSendType.IMAGE.value
                    requestPost(params, messageEntity, message, updateMessage)
                }
            }
        }
    }

    /**
     * Unlike audio and pictures, the video is always uploaded, with no existence check. A failure
     * of the video or the cover upload marks the message as failed, and only both names together
     * reach the server.
     */
    fun sendLocalVideo(uid: String, newMessage: MutableLiveData<Message?>, updateMessage: MutableLiveData<Pair<Message?, Message?>>, path: String, coverPath: String, duration: String, width: Int, height: Int) {
        val messageData = JsonObject()
        messageData.addProperty("data_type", DataType.VIDEO.value)
        messageData.addProperty("duration", duration)
        messageData.addProperty("filename", path)
        messageData.addProperty("cover", coverPath)
        messageData.addProperty("length", duration)
        messageData.addProperty("path", path)
        messageData.addProperty("width", width)
        messageData.addProperty("height", height)
        val messageEntity = createSendingMessageEntity(uid, messageData.toString())
        val message = createMessage(messageEntity)
        newMessage.value = message
        UploadFileUtil.newUploadTask().addFile(path).start { fileName ->
            if (fileName.isNullOrEmpty()) {
                updateFailureMessage(messageEntity, message, updateMessage)
                updateMessage(messageEntity)
            } else {
                // the cover is uploaded after the video itself
                uploadCover(coverPath) { coverName, isSuccess ->
                    if (!isSuccess) {
                        updateFailureMessage(messageEntity, message, updateMessage)
                        updateMessage(messageEntity)
                    } else {
                        val jsContent = JsonObject()
                        jsContent.addProperty("type", DataType.VIDEO.value)
                        jsContent.addProperty("filename", fileName)
                        jsContent.addProperty("cover", coverName)
                        jsContent.addProperty("length", duration)
                        jsContent.addProperty("width", width)
                        jsContent.addProperty("height", height)
                        val params = mutableMapOf<String, String>()
                        params["content"] = jsContent.toString()
                        params["to_uid"] = uid
                        params["msg_type"] = MessageSendType.VIDEO.value
                        requestPost(params, messageEntity, message, updateMessage)
                    }
                }
            }
        }
    }

    /**
     * Success means the upload returned a non-empty name, which is passed on as the cover name.
     */
    internal fun uploadCover(path: String, callBack: (String?, Boolean) -> Unit) {
        UploadFileUtil.newUploadTask().addFile(path).start { fileName ->
            callBack(fileName, !fileName.isNullOrEmpty())
        }
    }

    @SuppressLint("CheckResult")
    fun sendGift(uid: String, newMessage: MutableLiveData<Message?>, updateMessage: MutableLiveData<Pair<Message?, Message?>>, gift: GiftItem, sendType: Int) {
        val json = JsonObject()
        json.addProperty("data_type", DataType.GIFT.value)
        json.addProperty("prefix_text", MyApplication.getInstance().getString(R.string.text_send))
        json.addProperty("prefix_text_to", MyApplication.applicationContext.getString(R.string.text_receive))
        json.addProperty("id", gift.id)
        json.addProperty("uid", Login.uid)
        json.addProperty("to_uid", uid)
        json.addProperty("number", "1")
        json.addProperty("filename", gift.filename)
        json.addProperty("name", gift.name)
        json.addProperty("price", gift.price)
        val messageEntity = createSendingMessageEntity(uid, json.toString())
        val message = createMessage(messageEntity)
        newMessage.value = message
        val api = ApiUtils.getApiGiftLogCreate("&to_uid=" + uid + "&gift_id=" + gift.id + "&number=1&roomid=0&created_in=&created_in_id=0&sendType=" + sendType)
        // After a success the whole response is parsed as a GiftItem for the effect, with the
        // friend level taken from its msg object. This runs even when the response has no msg
        // field.
        requestGet(api, messageEntity, message, updateMessage, success = { response ->
            val giftItem = getGiftItem(response)
            val friendLevelPercent = getFriendLevelPercent(response)
            val friendLevel = getFriendLevel(response)
            setMessageAction(MessageAction(giftItem = giftItem, friendLevelPercent = friendLevelPercent, friendLevel = friendLevel))
        })
    }

    /**
     * Same GET flow as sendGift, but with the demand-gift data type, the same "want" prefix on
     * both sides, and from=chat in the request.
     */
    fun demandGift(uid: String, newMessage: MutableLiveData<Message?>, updateMessage: MutableLiveData<Pair<Message?, Message?>>, gift: GiftItem) {
        val json = JsonObject()
        json.addProperty("data_type", DataType.DEMAND_GIFT_CHAT.value)
        json.addProperty("prefix_text", MyApplication.getInstance().getString(R.string.text_want))
        json.addProperty("prefix_text_to", MyApplication.getInstance().getString(R.string.text_want))
        json.addProperty("id", gift.id)
        json.addProperty("gift_id", gift.id)
        json.addProperty("number", "1")
        json.addProperty("filename", gift.filename)
        json.addProperty("name", gift.name)
        json.addProperty("price", gift.price)
        val messageEntity = createSendingMessageEntity(uid, json.toString())
        val message = createMessage(messageEntity)
        newMessage.value = message
        val api = ApiUtils.getApiCoinDemandGift("&to_uid=" + uid + "&gift_id=" + gift.id + "&from=chat")
        requestGet(api, messageEntity, message, updateMessage)
    }

    /**
     * Paths already under the audio prefix pass through unchanged; others become a per-user path,
     * for example "/sdcard/a.amr" with userId 5 gives "temp/chat/audio/5/a.amr".
     */
    private fun getAudioUrl(path: String) = if (!path.startsWith("temp/chat/audio/")) "temp/chat/audio/${PreferenceManager.getInstance().userId}/${File(path).name}" else path

    private fun getVideoUrl(path: String) = if (!path.startsWith("temp/chat/video/")) "temp/chat/video/${PreferenceManager.getInstance().userId}/${File(path).name}" else path

    private fun getPicUrl(path: String) = if (!path.startsWith("temp/chat/picture/")) "temp/chat/picture/${PreferenceManager.getInstance().userId}/${File(path).name}" else path

    private fun getGiftItem(json: JSONObject): GiftItem? {
        // The whole JSON object is mapped onto GiftItem, and any failure becomes null.
        return try {
            JSONUtil.fromJSON(json, GiftItem::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun getFriendLevel(json: JSONObject): String? {
        // A missing msg object makes the call below throw, and that is caught and returned as
        // null. A msg object without the key gives "".
        val msg = json.optJSONObject("msg")
        return try {
            msg.optString("friend_level")
        } catch (e: Exception) {
            null
        }
    }

    private fun getFriendLevelPercent(json: JSONObject): String? {
        val msg = json.optJSONObject("msg")
        return try {
            msg.optString("friend_level_percent")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads a Coin_log from a JSON object keyed by user id, for example key "42" in a JSON object
     * whose "42" entry holds the coin fields. A null string or a missing key gives null, and parse
     * errors are printed.
     */
    private fun getCoinLog(jsonString: String?, key: String?): Coin_log? {
        var coinLog: Coin_log? = null
        if (jsonString != null) {
            try {
                val objTop = JSONObject(jsonString)
                if (objTop.has(key)) {
                    coinLog = JSONUtil.fromJSON(objTop.optString(key), Coin_log::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return coinLog
    }


    /**
     * Runs on the worker executor from the request helpers. It turns the server's message into a
     * NORMAL entity, stores it with the server's JSON, and then posts the (sending, stored) pair.
     */
    fun updateSuccessMessage(sendingMessage: Message, message: Message, messageJson: String, updateMessage: MutableLiveData<Pair<Message?, Message?>>) {
        val entity = createSuccessMessageEntity(message)
        val msg = createMessage(entity)
        val coinLog = getCoinLog(msg.data?.coin_log, Login.uid)
        // Coin changes are announced here for every type except GIFT. Gifts post their own action
        // with the gift effect in sendGift.
        if (message.data?.data_type != DataType.GIFT.value) {
            setMessageAction(MessageAction(coinLog = coinLog))
        }
        insertToRong(createMessageCompat(entity), true, messageJson) { rongMessage, _ ->
            rongMessage?.let { msg.sdk_id = it.messageId }
            updateMessage.postValue(Pair(sendingMessage, msg))
        }
    }

    private fun createSuccessMessageEntity(message: Message): MessageEntity {
        // Picture dimensions are measured here when the server omitted them, so the stored JSON
        // has a usable size.
        return MessageEntity(message.data?.let { setPicMessageSize(it)?.let { picData -> JSONUtil.toJSON(picData) } } ?: "").apply {
            chatTextId = message.chat_text_id ?: ""
            msgUid = getMsgUid(message.uid, message.to_uid)
            uid = message.uid
            toUid = message.to_uid
            createdAtMs = message.created_at_ms
            nickname = message.nickname
            toNickname = message.to_nickname
            avatar = message.avatar
            toAvatar = message.to_avatar
            state = MessageState.NORMAL
        }
    }

    /**
     * Marks both the pending entity and a copy of the message as FAILURE and saves the entity
     * locally only. The original sending message is posted unchanged as the first of the pair, so
     * the observer can find and replace it.
     */
    fun updateFailureMessage(sendingMessageEntity: MessageEntity, sendingMessage: Message, updateMessage: MutableLiveData<Pair<Message?, Message?>>) {
        val copy = sendingMessage.copy()
        copy.state = MessageState.FAILURE.ordinal
        sendingMessageEntity.state = MessageState.FAILURE
        // A zero timestamp, for example a missing server time assigned in requestPost, is replaced
        // with the local clock so the failed entry still sorts in time.
        if (sendingMessageEntity.createdAtMs == 0L) {
            sendingMessageEntity.createdAtMs = System.currentTimeMillis()
        }
        insertToRong(createMessageCompat(sendingMessageEntity), false, callBack = { _, _ ->
            updateMessage.postValue(Pair(sendingMessage, copy))
        })
    }

    /**
     * Every outgoing message starts here: one random UUID serves as both chatTextId and
     * localMsgId, the current user is the sender and uid the peer, and the peer's name and avatar
     * are left empty.
     */
    private fun createSendingMessageEntity(uid: String, data: String): MessageEntity {
        return MessageEntity(data).apply {
            chatTextId = UUID.randomUUID().toString()
            localMsgId = chatTextId
            msgUid = uid
            this.uid = Login.uid
            toUid = uid
            nickname = Login.nickname
            avatar = Login.avatar
            toNickname = ""
            toAvatar = ""
            createdAtMs = System.currentTimeMillis()
            state = MessageState.SENDING
        }
    }

    private fun createMessage(messageEntity: MessageEntity): Message {
        // The entity's enum state is stored as its ordinal, and data is parsed from the JSON
        // string, which gives null on failure.
        return Message(
            chat_text_id = messageEntity.chatTextId,
            uid = messageEntity.uid,
            nickname = messageEntity.nickname,
            avatar = messageEntity.avatar,
            to_uid = messageEntity.toUid,
            to_nickname = messageEntity.toNickname,
            to_avatar = messageEntity.toAvatar,
            created_at_ms = messageEntity.createdAtMs,
            state = messageEntity.state.ordinal,
            data = getMessageData(messageEntity.data)
        )
    }

    fun createMessage(messageCompat: MessageCompat?): Message? {
        // Null fields become empty strings, and state and data pass through, with data parsed only
        // when present.
        return if (messageCompat == null) null else
            Message(
                chat_text_id = messageCompat.chat_text_id,
                uid = messageCompat.uid ?: "",
                nickname = messageCompat.nickname ?: "",
                avatar = messageCompat.avatar ?: "",
                to_uid = messageCompat.to_uid ?: "",
                to_nickname = messageCompat.to_nickname ?: "",
                to_avatar = messageCompat.to_avatar ?: "",
                created_at_ms = messageCompat.created_at_ms,
                state = messageCompat.state,
                data = messageCompat.data?.let { getMessageData(it) }
            )
    }

    private fun createMessageCompat(messageEntity: MessageEntity): MessageCompat {
        // Keeps data as the raw JSON string, which is the form insertToRong serializes for
        // RongCloud.
        return MessageCompat(
            chat_text_id = messageEntity.chatTextId,
            uid = messageEntity.uid,
            nickname = messageEntity.nickname,
            avatar = messageEntity.avatar,
            to_uid = messageEntity.toUid,
            to_nickname = messageEntity.toNickname,
            to_avatar = messageEntity.toAvatar,
            created_at_ms = messageEntity.createdAtMs,
            state = messageEntity.state.ordinal,
            data = messageEntity.data
        )
    }

    fun delAllText(uid: String) {
        // Removes every stored message in the RongCloud conversation with this peer.
        RongCloudHelper.clearChatHistory(uid)
    }

    /**
     * sdk_id is set for messages decoded from RongCloud and for sent ones once stored. Messages
     * built elsewhere carry the default.
     */
    fun delMessage(message: Message, callBack: () -> Unit) {
        RongCloudHelper.deleteMessage(message.sdk_id) { callBack() }
    }

    @SuppressLint("CheckResult")
    private fun requestGet(url: String, sendingMessageEntity: MessageEntity, sendingMessage: Message, updateMessage: MutableLiveData<Pair<Message?, Message?>>, success: ((JSONObject) -> Unit)? = null) {
        requestGet(url, { json ->
            if (json.has("msg")) {
                AppExecutors.workThread().execute {
                    val msg: Message = JSONUtil.fromJSON(json.optString("msg"), Message::class.java)
                    updateSuccessMessage(sendingMessage, msg, json.optString("msg"), updateMessage)
                    insertSuccessMessage(sendingMessageEntity, msg)
                }
            }
            success?.invoke(json)
        }, { _ ->
            updateFailureMessage(sendingMessageEntity, sendingMessage, updateMessage)
            updateMessage(sendingMessageEntity)
        })
    }

    /**
     * Sends through the Retrofit service with created_from set to CHAT. If getService returns null
     * or the response has no data, nothing runs, and the pending message keeps its SENDING state.
     */
    internal fun requestPost(
        params: MutableMap<String, String>,
        sendingMessageEntity: MessageEntity,
        sendingMessage: Message,
        updateMessage: MutableLiveData<Pair<Message?, Message?>>,
        success: ((JSONObject) -> Unit)? = null
    ) {
        params["created_from"] = MessageSendCreateIn.CHAT.value
        RetrofitManager.getService(BaituApiService::class.java)?.sendUserMessage(HashMap<String, Any?>(params))
            ?.performRequest(
                disposable = object : NetSubscriber<BaseResponse<String>>() {
                    override fun onNextEvent(response: BaseResponse<String>) {
                        response.data?.let {
                            val json = JSONObject(it)
                            // A no_auth code or any error that showErrorCode reports counts as a
                            // failure. The failed entry takes the server time s_t_ms.
                            if (filterErrorMsg(response.errCode, response.errMsg) || MySingleton.showErrorCode(json, CreateInType.CHAT_SEND_MESSAGE.value)) {
                                sendingMessageEntity.createdAtMs = response.s_t_ms
                                updateFailureMessage(sendingMessageEntity, sendingMessage, updateMessage)
                                updateMessage(sendingMessageEntity)
                            } else {
                                // A reply without msg is neither a success nor a failure: the
                                // pending message is left as it is, and the success hook does not
                                // run.
                                if (json.has("msg")) {
                                    AppExecutors.workThread().execute {
                                        val msg: Message = JSONUtil.fromJSON(json.optString("msg"), Message::class.java)
                                        updateSuccessMessage(sendingMessage, msg, json.optString("msg"), updateMessage)
                                        insertSuccessMessage(sendingMessageEntity, msg)
                                    }
                                    success?.invoke(json)
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Network or parse errors go through the base subscriber first, then mark
                        // the message failed.
                        super.onError(e)
                        Log.e("imlog", "${e.message} ")
                        updateFailureMessage(sendingMessageEntity, sendingMessage, updateMessage)
                        updateMessage(sendingMessageEntity)
                    }
                },
                isShowToast = true,
                remainCallBack = null,
                detachLifeStage = Lifecycle.Event.ON_DESTROY
            )
    }

    private fun requestPost(url: String, sendingMessageEntity: MessageEntity, sendingMessage: Message, updateMessage: MutableLiveData<Pair<Message?, Message?>>, map: Map<String, String>, success: ((JSONObject) -> Unit)? = null) {
        val request = NormalPostRequest(url, { response ->
            val message = JSONObjectResponse.create(response, null)
            if (filterErrorMsg(message.err_code, message.err_msg) || MySingleton.showErrorCode(response, CreateInType.CHAT_SEND_MESSAGE.value)) {
                sendingMessageEntity.createdAtMs = message.s_t_ms
                updateFailureMessage(sendingMessageEntity, sendingMessage, updateMessage)
                updateMessage(sendingMessageEntity)
            } else {
                if (response.has("msg")) {
                    AppExecutors.workThread().execute {
                        val msg: Message = JSONUtil.fromJSON(response.optString("msg"), Message::class.java)
                        updateSuccessMessage(sendingMessage, msg, response.optString("msg"), updateMessage)
                        insertSuccessMessage(sendingMessageEntity, msg)
                    }
                    success?.invoke(response)
                }
            }
        }, { _ ->
            updateFailureMessage(sendingMessageEntity, sendingMessage, updateMessage)
            updateMessage(sendingMessageEntity)
        }, map)
        request.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1f))
        MySingleton.getInstance().addToRequestQueue(request)
    }

    /**
     * Sends a Volley GET with a 5000 ms timeout, 3 retries and a backoff multiplier of 1. A
     * network error calls err with null, and an error body calls it with the parsed response.
     */
    private fun requestGet(url: String, success: ((JSONObject) -> Unit)? = null, err: ((JSONObjectResponse?) -> Unit)? = null) {
        val request = JsonObjectRequest(url, null, { response ->
            val message = JSONObjectResponse.create(response, null)
            // The report type is chosen from the URL. A URL containing "gift-log/create" and
            // "sendType=2" gives CHAT_ASK_GIFT_GIVE, sendType=1 gives CHAT_GIVE_GIFT, any other
            // gift URL gives the auto-reply type, and every non-gift URL gives CHAT_SEND_MESSAGE.
            val createdType =
                if (url.contains("gift-log/create")) {
                    if (url.contains("sendType=1")) CreateInType.CHAT_GIVE_GIFT.value
                    else if (url.contains("sendType=2")) CreateInType.CHAT_ASK_GIFT_GIVE.value
                    else CreateInType.CHAT_AUTO_REPLY_GIVE_GIFT.value
                } else CreateInType.CHAT_SEND_MESSAGE.value
            if (filterErrorMsg(message.err_code, message.err_msg) || MySingleton.showErrorCode(response, createdType)) {
                err?.invoke(message)
            } else {
                success?.invoke(response)
            }
        }, { err?.invoke(null) })
        request.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1f))
        MySingleton.getInstance().addToRequestQueue(request)
    }

    /**
     * Only the "no_auth" code is handled here: it posts an action carrying the server message and
     * returns true. Every other code, including null, returns false and is left to showErrorCode.
     */
    private fun filterErrorMsg(errorCode: String?, errorMsg: String?): Boolean {
        var filter = false
        when (errorCode) {
            "no_auth" -> {
                setMessageAction(MessageAction(noAuthMsg = errorMsg, noAuthType = errorCode))
                filter = true
            }
        }
        return filter
    }

    /**
     * Posts null so that a screen observing later is not replayed the last gift, coin or auth
     * action.
     */
    fun clean() {
        setMessageAction(null)
    }

    fun onDestory() {
        // Resets the paging cursor: the next loadFromDb call, even for a page above 1, starts
        // again from the newest message.
        messageListCache.clear()
    }

    internal fun insertSuccessMessage(sendingMessageEntity: MessageEntity, message: Message) {

    }

    private fun updateChatList(uid: String, message: MessageCompat) {

    }

    internal fun updateMessage(sendingMessageEntity: MessageEntity) {

    }

    fun sendTyping(uid: String) {

    }

    fun readMessage(uid: String, chat_text_id: String) {
        // Clears the unread count of the whole RongCloud conversation with uid, not just the one
        // message.
        RongCloudHelper.clearMessagesUnread(uid)
    }

    /**
     * Single-peer form of accost; the id is wrapped in a one-element list.
     */
    fun accost(uid: String, accostId: String, createdFrom: String, callBack: (Message?, GiftItem?, String?) -> Unit) {
        accost(arrayListOf(uid), accostId, createdFrom, callBack)
    }

    /**
     * Accosts one or more peers in one request. A reply with msg_data carries one result per peer,
     * and a reply with msg carries a single result.
     */
    fun accost(uid: List<String>, accostId: String, createdFrom: String, callBack: (Message?, GiftItem?, String?) -> Unit) {
        RetrofitManager.getService(BaituApiService::class.java)
            ?.chatAccost(mutableMapOf(Pair("to_uid", uid), Pair("accost_id", accostId), Pair("created_from", createdFrom)))
            ?.performRequest(disposable = object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(response: BaseResponse<String>) {
                    response.data?.let {
                        val json = JSONObject(it)
                        if (json.has("msg_data")) {
                            handleAccostListJson(json, callBack)
                        } else if (json.has("msg")) {
                            handleAccostJson(json, callBack)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // An UnknownHostException gets the no-network toast; any other error shows its
                    // own message, or a generic one when blank. The callback then gets nulls plus
                    // the error text.
                    if (e is UnknownHostException) {
                        ToastUtils.showToast(R.string.accost_fail_no_net)
                    } else {
                        if (e.message.isNullOrBlank()) ToastUtils.showToast(R.string.accost_fail)
                        else ToastUtils.showToast(e.message!!)
                    }
                    callBack.invoke(null, null, e.message)
                }
            }, isShowToast = true, remainCallBack = null, detachLifeStage = Lifecycle.Event.ON_DESTROY)
    }

    /**
     * Unlike accost, every reply with data goes straight to handleAccostJson, even without a msg
     * field.
     */
    fun autoAccost(uid: String, createdFrom: String, callBack: ((Message?, GiftItem?, String?) -> Unit)? = null) {
        RetrofitManager.getService(BaituApiService::class.java)
            ?.autoAccost(mutableMapOf(Pair("to_uid", uid), Pair("created_from", createdFrom)))
            ?.performRequest(disposable = object : NetSubscriber<BaseResponse<String>>() {
                override fun onNextEvent(response: BaseResponse<String>) {
                    response.data?.let {
                        val json = JSONObject(it)
                        handleAccostJson(json, callBack)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (e is UnknownHostException) {
                        ToastUtils.showToast(R.string.accost_fail_no_net)
                    } else {
                        if (e.message.isNullOrBlank()) ToastUtils.showToast(R.string.accost_fail)
                        else ToastUtils.showToast(e.message!!)
                    }
                    callBack?.invoke(null, null, e.message)
                }
            }, isShowToast = true, remainCallBack = null, detachLifeStage = Lifecycle.Event.ON_DESTROY)
    }

    /**
     * The success toast is shown only when the batch has one entry, so accosting several peers
     * stays quiet. Each element must be a JSON object.
     */
    private fun handleAccostListJson(response: JSONObject, callBack: ((Message?, GiftItem?, String?) -> Unit)?) {
        val msgData = response.getJSONArray("msg_data")
        for (i in 0 until msgData.length()) {
            if (msgData.get(i) != null) {
                val json = msgData.get(i) as JSONObject
                val showToast = msgData.length() <= 1
                handleAccostJson(json, callBack, showToast)
            }
        }
    }

    /**
     * Parses msg, or the whole object if msg is absent, as a MessageCompat. A gift_log object
     * means a gift went with it, keyed by the current user's uid. The message is stored, and the
     * callback gets the Message and gift.
     */
    private fun handleAccostJson(json: JSONObject, callBack: ((Message?, GiftItem?, String?) -> Unit)?, showToast: Boolean = true) {
        val messageCompat: MessageCompat? = JSONUtil.fromJSON(
            if (json.has("msg")) json.optString("msg") else json.toString(),
            MessageCompat::class.java
        )
        val gift: GiftItem? = if (json.optJSONObject("gift_log") != null) {
            val giftItem: GiftItem = JSONUtil.fromJSON(
                json.getJSONObject("gift_log").getString(Login.uid),
                GiftItem::class.java
            )
            if (json.optJSONObject("coin_log") != null) {
                val data = JSONUtil.fromJSON(
                    json.optJSONObject("coin_log").optString(Login.uid),
                    Coin_log::class.java
                )
                // A negative coin change means the current user paid, so sendByMyself becomes
                // true. A positive money value makes it false, and any other case leaves the
                // parsed value.
                if (data.coins < 0) giftItem.sendByMyself = true else if (data.money > 0) giftItem.sendByMyself =
                    false
            }
            // Only in the gift case is the message time replaced by the server time s_t_ms, which
            // must be present because getLong throws otherwise.
            messageCompat?.created_at_ms = json.getLong("s_t_ms")
            giftItem
        } else null
        messageCompat?.also { compat ->
            compat.state = MessageState.NORMAL.ordinal
            val jsonString = json.optString("msg")
            // Without a msg key, optString gives "", so insertToRong serializes the compat instead
            // of storing the server JSON.
            insertMessageCompat(compat, jsonString)
            if (showToast) ToastUtils.showToast(R.string.send_success2)
            callBack?.invoke(createMessage(compat), gift, null)
        }
    }

}
