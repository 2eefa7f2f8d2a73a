package com.pelvonor.chat.modules.chat

import com.pelvonor.chat.modules.chat.chatupword.ChatUpWordsHouseActivity

/**
 * 设置搭讪用语：打开自己的招呼语库
 */
class ChatUpWordsActivity : ChatUpWordsHouseActivity()
