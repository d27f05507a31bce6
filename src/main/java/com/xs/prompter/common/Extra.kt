/*
 * Declares Extra, whose only constructor is private.
 */
package com.xs.prompter.common

class Extra private constructor()
