/*
 * Serializable display settings (font size, color, animation speed) handed to the settings dialog.
 */
package com.xs.prompter.entity

import java.io.Serializable

class SettingParam : Serializable {

    var fontSize:Int ? = 20
    var color:String ? = null
    var animationSpeed:Int ? = 1
}
