package com.selsavio.mobile.smart.bean

/**
 * 服务器类型
 */
enum class ServerType {

    /**
     * 服务器类型：广播Type，即SearchBean
     */
    Broadcast,

    /**
     * 服务器类型：RPC-Socket Type，即ServerInfo，手机作为服务器
     */
    AppServer,

    /**
     * 服务器类型：UDP-Socket Type，手机作为服务器，但回调给App，即Supported和Ui
     */
    App,

    /**
     * 服务器类型：RPC-Socket Type，做服务器获取播放列表和返回播放地址
     */
    Playlist,

    /**
     * 服务器类型：RPC-Socket Type，Ui地址
     */
    Ui,

    /**
     * Server type: the TV receiver that SmartManager starts
     */
    MirrcastTv,
}
