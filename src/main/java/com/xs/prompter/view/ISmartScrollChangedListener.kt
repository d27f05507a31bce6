/*
 * Callbacks AutoScrollView invokes when its scroll reaches the top or bottom.
 */
package com.xs.prompter.view

interface ISmartScrollChangedListener {
    fun onScrolledToBottom()

    fun onScrolledToTop()
}
