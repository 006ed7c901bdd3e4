package admodel

/**
 * What a successful full-screen ad load hands to its listener: the loader object that loaded the
 * ad (FullScreenAdLoader passes it as Any?), so the listener type matches OnCallbackListener<Any?>.
 */
typealias AdInfo = Any
