/*
 * Holds one selectable color's hex text, stored without "#", and its selection state.
 */
package com.xs.prompter.entity

class ColorItem {

    var color:String ? = null
    var selected:Boolean ? = false
}
