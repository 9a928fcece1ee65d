package com.tv.common.video

import com.melmerel.sdk.player.VastAdEvent
import com.melmerel.sdk.player.VastPlaybackError

/**
 * VAST 广告组的最终结果
 */
class TvVastPodOutcome {

    /**
     * 终结类型
     */
    lateinit var type: VastAdEvent.Type

    /**
     * 是否完成
     */
    var completed: Boolean = false

    /**
     * 错误信息
     */
    lateinit var error: VastPlaybackError

    /**
     * VAST事件
     */
    lateinit var event: VastAdEvent
}
