package com.solvovia.baoshuang.normalbus.ui.main.data

/** Seconds watched of the episode [id]. */
class VideoDuration(val id: String, var addDuration: Int)
