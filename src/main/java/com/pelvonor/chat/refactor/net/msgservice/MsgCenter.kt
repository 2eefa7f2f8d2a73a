package com.pelvonor.chat.refactor.net.msgservice

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelvonor.chat.refactor.RefactorLibrary
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's end of the server's message channel. Screens register receivers for telegram types;
 * the push channel hands each telegram ({"type": ..., "data": {...}}) to [onMessageArrived].
 * Room and dating sessions add their topics with [subscribe]; the channel delivers those topics
 * and the user's own.
 */
object MsgCenter {

    /** Receiver arguments: topic, telegram type, the telegram's "data" object. */
    private class Entry(val receiver: (String, String, JSONObject) -> Boolean, val types: Set<String>)

    private val entries = CopyOnWriteArrayList<Entry>()
    private val topics = LinkedHashSet<String>()
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // The channel connects once the app first uses its end (the first activity start tells it)
        PushChannel.start()
    }

    /** Topics currently subscribed, for the push channel. */
    val subscribedTopics: Set<String>
        get() = synchronized(topics) { LinkedHashSet(topics) }

    fun registerMsgReceiver(receiver: (String, String, JSONObject) -> Boolean, vararg types: String) {
        unRegisterMsgReceiver(receiver)
        entries.add(Entry(receiver, types.toSet()))
    }

    fun unRegisterMsgReceiver(receiver: (String, String, JSONObject) -> Boolean) {
        entries.removeAll { it.receiver == receiver }
    }

    fun subscribe(vararg topic: String) {
        synchronized(topics) { topics.addAll(topic) }
    }

    fun unSubscribe(vararg topic: String) {
        synchronized(topics) { topics.removeAll(topic.toSet()) }
    }

    /** Tells the rest of the app (the message service among them) about a state change. */
    fun sendIntent(intent: Intent) {
        LocalBroadcastManager.getInstance(RefactorLibrary.application).sendBroadcast(intent)
    }

    /**
     * Entry of the push channel. Pop telegrams go to [MqttPopHandler]; every telegram then goes,
     * on the main thread, to the receivers registered for its type.
     */
    fun onMessageArrived(topic: String, telegram: String) {
        val json = try {
            JSONObject(telegram)
        } catch (e: Exception) {
            return
        }
        val type = json.optString("type")
        if (MqttPopHandler.handles(type)) {
            MqttPopHandler.handleIncomingTelegram(type, telegram)
        }
        val data = json.optJSONObject("data") ?: JSONObject()
        runOnMain {
            entries.filter { type in it.types }.forEach { it.receiver(topic, type, data) }
        }
    }

    internal fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
