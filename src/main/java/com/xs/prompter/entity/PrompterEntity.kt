/*
 * Serializable record of one prompter script: title, content, display time text and a timestamp.
 */
package com.xs.prompter.entity

import java.io.Serializable

class PrompterEntity : Serializable {

    var title: String ? = null
    var content: String ? = null
    var time: String ? = null
    var timeDate: Long ? = 0
}
