/*
 * Builds a dialog from a subclass's layout: onCreateView inflates it without attaching it to the
 * container, then onViewCreated runs the base setup before handing the view to initView.
 */
package com.xs.basecomponents.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * Untitled dialog whose content is the layout of getLayoutId; initView gets the view once it
 * exists.
 */
abstract class BaseDialogFragment : DialogFragment() {

    protected abstract fun getLayoutId(): Int

    open fun initView(view: View) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must come before the dialog's content is set. The dialog is null when the fragment is
        // shown embedded rather than as a dialog.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }
}
