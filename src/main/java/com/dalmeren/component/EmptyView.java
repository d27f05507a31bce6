/*
 * Manages an empty-state panel inside a given view: an icon, a message and an optional button. If
 * the view has no panel, it adds the common one. Setters return this for chaining, and show
 * toggles the panel between VISIBLE and GONE.
 */
package com.dalmeren.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.dalmeren.ui.R;

@Keep
public class EmptyView {
	private View emptyView;
	private ImageView icon;
	private TextView message, button;

	public EmptyView(View view){
		emptyView = view.findViewById(R.id.emptyView);
		// If no panel is found and the view is not a ViewGroup, emptyView stays null.
		if (emptyView == null && view instanceof ViewGroup) {
			// the root has no empty-state block of its own: add the common one (layout_empty)
			emptyView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_empty, (ViewGroup) view, false);
			((ViewGroup) view).addView(emptyView);
		}
		// These are searched in the whole given view, after any panel has been added, so they
		// resolve to the first matching ids anywhere in that tree.
		icon = view.findViewById(R.id.icon);
		message = view.findViewById(R.id.message);
		button = view.findViewById(R.id.button);
	}

	public View getView(){
		return emptyView;
	}

	public EmptyView setButton(String btnTxt, View.OnClickListener listener){
		// Makes the button visible; it is never hidden again here.
		button.setVisibility(View.VISIBLE);
		button.setText(btnTxt);
		button.setOnClickListener(listener);
		return this;
	}

	public EmptyView setIcon(int resId){
		icon.setImageResource(resId);
		return this;
	}

	public EmptyView setMessage(String txt){
		message.setText(txt);
		return this;
	}

	public void show(boolean show){
		emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Lets the message itself act as a tap target, for example a retry prompt.
	 */
	public EmptyView setMessage(String txt, View.OnClickListener listener){
		message.setText(txt);
		message.setOnClickListener(listener);
		return this;
	}
}
