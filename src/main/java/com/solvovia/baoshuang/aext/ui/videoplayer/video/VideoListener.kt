/*
 * Declares callbacks that report a video player's playback events to an implementing listener.
 */
package com.solvovia.baoshuang.aext.ui.videoplayer.video

interface VideoListener {

    //视频播放完成时回到播放
    fun autoComplete()
    fun onVideoPause()
    fun onVideoStart()
    fun onVideoError()
    fun onVideoContinue()
    fun onReplayStart()//重新开始播放，从头播放
}
