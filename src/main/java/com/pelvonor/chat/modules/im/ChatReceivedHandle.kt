/*
 * Routes each incoming chat message by its object name. Text messages ("BT:TxtMsg",
 * "BT:TxtMsgSilent") have their JSON payload passed to MessageRepository, and then a
 * received-message event is raised through RongCloudHelper. Command messages ("BT:CMD") are first
 * checked for a hidden data_type: hidden ones are written into the sender's last message, and the
 * others take the same path as text. Null messages and other object names are only logged. One
 * shared handler is created lazily through getInstance.
 */
package com.pelvonor.chat.modules.im

import com.pelvonor.chat.modules.im.repository.MessageRepository
import com.pelvonor.chat.modules.im.vo.MessageAction
import com.pelvonor.chat.refactor.logger.LoggUtil
import com.pelvonor.chat.refactor.module.rongim.CMDMessage
import com.pelvonor.chat.refactor.module.rongim.CustomMessage
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper
import com.pelvonor.chat.refactor.module.rongim.SilentMessage

import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile

import org.json.JSONObject

class ChatReceivedHandle : OnReceiveMessageWrapperListener() {

    companion object {
        /**
         * Stays null until the first getInstance call creates the shared handler.
         */
        private var instance: ChatReceivedHandle? = null

        /**
         * The outer check skips locking once the instance exists. The inner check, made under the
         * class lock, stops two threads that both saw null from each building a handler.
         */
        fun getInstance(): ChatReceivedHandle {
            if (instance == null) {
                synchronized(ChatReceivedHandle::class.java) {
                    if (instance == null) {
                        instance = ChatReceivedHandle()
                    }
                }
            }
            return instance!!
        }
    }

    override fun onReceivedMessage(message: Message?, profile: ReceivedProfile) {
        LoggUtil.logDebug("onMessageReceived : ${message?.content}")
        
        // 有文字消息
        if (message != null && (message.objectName == "BT:TxtMsg" ||
            message.objectName == "BT:TxtMsgSilent")) {

            // Content types other than these two give an empty string.
            val json = if (message.content is CustomMessage) {
                (message.content as CustomMessage).content
            } else if (message.content is SilentMessage) {
                (message.content as SilentMessage).content
            } else {
                ""
            }
            
            // The content field can yield null. A null payload skips repository dispatch, but the
            // received event below still fires.
            if (json != null) {
                handleMessageType(json)
            }
            // Fires for every text message, including typing and tip payloads that the repository
            // ignores.
            RongCloudHelper.receivedMessageEvent(message)
        } else if (message != null && message.objectName == "BT:CMD"){
            //非文本消息处理
            val json =  when(message.content){
                is CustomMessage -> {
                    (message.content as CustomMessage).content
                }
                is SilentMessage ->{
                    (message.content as SilentMessage).content
                }
                is CMDMessage ->{
                    (message.content as CMDMessage).content
                }
                else -> ""
            }
            
            // 判断是否为不显示在会话列表的消息
            if (isNotDisplayConversationMessage(json)) {
                // 获取最后一条消息
                RongCloudHelper.getLastMessage(getUid(json)) { lastMessage ->
                    // 更新最后一条消息的 extra
                    if (lastMessage != null && !json.isNullOrEmpty()) {
                        // Hidden messages are not shown on their own. Their JSON is stored as the
                        // extra of the last message in the sender's conversation. The event fires
                        // only after that update. If there is no last message or the json is
                        // empty, no event fires.
                        RongCloudHelper.updateMessageExtra(lastMessage.messageId, json) {
                            RongCloudHelper.receivedMessageEvent(message)
                        }
                    }
                }
            } else {
                // Non-hidden command payloads, including null or empty ones, go through the same
                // dispatch as text messages.
                if (json != null) {
                    handleMessageType(json)
                }
                RongCloudHelper.receivedMessageEvent(message)
            }
        }
    }
    
    /**
     * 处理消息类型
     */
    private fun handleMessageType(jsonString: String) {
        // Example: {"type":"typing","uid":"42"} sets a MessageAction for "42". {"type":"tip"} is
        // dropped. {"type":"gift"}, or JSON with no type, is forwarded whole as a new text
        // message.
        val jsonObject = JSONObject(jsonString)
        if (jsonObject.has("type")) {
            val type = jsonObject.getString("type")
            // A payload without uid gives an empty uid, so typing actions can carry "".
            val uid = if (jsonObject.has("uid")) jsonObject.getString("uid") else ""
            
            if (type == "typing") {
                val action = MessageAction(uid)
                MessageRepository.instance.setMessageAction(action)
            } else if (type != "tip") {// TIP消息进行特殊处理，不显示在聊天界面
                // 通知消息的变化
                MessageRepository.instance.newTextMessageArrived(jsonString)
            }
        } else {
            MessageRepository.instance.newTextMessageArrived(jsonString)
        }
    }
    
    /**
     * 判断是否为不显示在会话列表的消息
     */
    private fun isNotDisplayConversationMessage(jsonString: String?): Boolean {
        // An absent payload counts as displayable, so such command messages take the else branch
        // in onReceivedMessage.
        if (jsonString.isNullOrEmpty()) return false
        
        val jsonObject = JSONObject(jsonString)
        
        var isNotDisplayMsg = false
        
        if (jsonObject.has("data")) {
            val dataObject = jsonObject.getJSONObject("data")
            if (dataObject.has("data_type")) {
                val dataType = dataObject.getString("data_type")
                // Only the nested data.data_type is read. {"data":{"data_type":"super_tip"}} gives
                // true, while a top-level data_type or a data object without one gives false.
                isNotDisplayMsg = dataType == "tip" || dataType == "pm_gift_tips" || dataType == "super_tip"
            }
        }
        
        LoggUtil.logDebug("onMessageReceived : TIP消息: $isNotDisplayMsg")
        return isNotDisplayMsg
    }
    
    /**
     * 从JSON字符串中获取uid字段
     */
    private fun getUid(jsonString: String?): String {
        // The result is the conversation id used for getLastMessage. A missing uid gives "" rather
        // than null.
        if (jsonString.isNullOrEmpty()) return ""
        
        val jsonObject = JSONObject(jsonString)
        var uid = ""
        if (jsonObject.has("uid")) {
            uid = jsonObject.getString("uid")
        }
        
        return uid
    }
}
