/*
 * A video id and its duration; setting one into videoIDFlow restarts the progress ticker.
 */
package com.solvovia.baoshuang.normalbus.ui.main.data

class VideoData(val id: String, val duration: Int)
