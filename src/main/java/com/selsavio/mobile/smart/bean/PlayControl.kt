/*
 * Defines the playback messages as one sealed class, each subclass carrying a single command or
 * report such as a media URL, position, volume or mirroring URL. kotlinx.serialization tells the
 * subclasses apart by their SerialName.
 */
package com.selsavio.mobile.smart.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subclass passes its SerialName string to type, so Volume(5).type is "volume" and Play(url,
 * mediaType).type is "play". A new subclass should keep these two strings equal so type matches
 * its name.
 */
@Serializable
sealed class PlayControl(val type: String) {

    // 播放
    @Serializable
    @SerialName("play")
    data class Play(val url: String, val mediaType: String): PlayControl("play")

    // 状态
    @Serializable
    @SerialName("state")
    data class State(val state: String): PlayControl("state")

    // 当前位置
    @Serializable
    @SerialName("position")
    data class Position(val position: Long): PlayControl("position")

    // 指定位置播放
    @Serializable
    @SerialName("seekTo")
    data class SeekTo(val position: Long): PlayControl("seekTo")

    // 总长度
    @Serializable
    @SerialName("duration")
    data class Duration(val duration: Long): PlayControl("duration")

    // 暂停恢复
    @Serializable
    @SerialName("pauseResume")
    data class PauseResume(val action: String = "pause"): PlayControl("pauseResume")

    // 停止
    @Serializable
    @SerialName("stop")
    data class Stop(val action: String = "stop"): PlayControl("stop")

    // vol音量
    @Serializable
    @SerialName("volume")
    data class Volume(val vol: Int): PlayControl("volume")

    // 音量回调
    @Serializable
    @SerialName("volumeCallback")
    data class VolumeCallback(val vol: Int, val maxVol: Int, val mute: Boolean): PlayControl("volumeCallback")

    // mediaInfo
    @Serializable
    @SerialName("media")
    data class MediaInfo(val title: String, val duration: Long): PlayControl("media")

    // Mirror
    @Serializable
    @SerialName("mirroring")
    data class Mirroring(val url: String): PlayControl("mirroring")

}
