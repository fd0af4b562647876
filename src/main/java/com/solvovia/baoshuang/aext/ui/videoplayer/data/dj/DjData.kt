/*
 * Drama data kept in watch history as JSON; current starts at episode 1.
 */
package com.solvovia.baoshuang.aext.ui.videoplayer.data.dj

class DjData {
    var id = ""
    var name: String? = null
    var cover: String? = null
    var current = 1
    var state = 0
    var total = 0
    var type: String? = null
    var intro: String? = null
}
