/*
 * Empty class with an empty companion object and an empty nested Builder.
 */
package com.xs.prompter.activity

class XsPrompter {
    companion object

    class Builder
}
