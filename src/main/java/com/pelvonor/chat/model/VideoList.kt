package com.pelvonor.chat.model

/** A page of a user's videos (user/info infos=video_list). */
class VideoList(var list: List<Video> = emptyList())
