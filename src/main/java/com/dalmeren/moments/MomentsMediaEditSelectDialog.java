/*
 * A dialog shown at the bottom of the screen that offers three actions on a media item: delete,
 * toggle the grid cut, or replace. Each button passes its ACTION_ code to the SelectResultListener
 * given at construction and then dismisses the dialog. The views are bound in onCreate, so the
 * constructor and setGridEnable only store state while the views are still null. onCreate then
 * applies the stored grid label and visibility.
 */
package com.dalmeren.moments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.text.view.BaseDialog;
import com.dalmeren.ui.R;

@Keep
public class MomentsMediaEditSelectDialog extends BaseDialog {
	/**
	 * Codes passed to SelectResultListener.onSelectAction, one per button.
	 */
	public static final int ACTION_DELETE = 0;
	public static final int ACTION_GRID = 1;
	public static final int ACTION_REPLACE = 2;
	private TextView mDelete;
	private TextView mSetGrid;
	private TextView mReplace;
	private boolean isCut2Grid;
	/**
	 * Defaults to false, so the grid button stays hidden unless setGridEnable(true) is called.
	 */
	private boolean isGridEnable;
	private SelectResultListener selectResultListener;

	public MomentsMediaEditSelectDialog(@NonNull Context context, boolean isCut2Grid, SelectResultListener selectResultListener) {
		super(context);
		this.isCut2Grid = isCut2Grid;
		this.selectResultListener = selectResultListener;
		// Only acts if the views already exist; otherwise onCreate sets the same label from the
		// stored isCut2Grid.
		if (mSetGrid != null) {
			if (isCut2Grid)
				mSetGrid.setText("取消九宫格");
			else
				mSetGrid.setText("设置九宫格");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_moments_media_edit_select);
		mDelete = findViewById(R.id.delete);
		mSetGrid = findViewById(R.id.setGrid);
		// Visibility and label come from state stored before the dialog was created.
		mSetGrid.setVisibility(isGridEnable?View.VISIBLE:View.GONE);
		if (isCut2Grid)
			mSetGrid.setText("取消九宫格");
		else
			mSetGrid.setText("设置九宫格");
		mReplace = findViewById(R.id.replace);
		mDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called before dismiss and must be non-null, or the click throws.
				selectResultListener.onSelectAction(ACTION_DELETE);
				MomentsMediaEditSelectDialog.this.dismiss();
			}
		});
		mSetGrid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectResultListener.onSelectAction(ACTION_GRID);
				MomentsMediaEditSelectDialog.this.dismiss();
			}
		});
		mReplace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectResultListener.onSelectAction(ACTION_REPLACE);
				MomentsMediaEditSelectDialog.this.dismiss();
			}
		});
		setAnimStyle(R.style.QuestionnaireDialog);
		setShowBottom(true);
	}

	/**
	 * Works before or after onCreate. The flag is stored for onCreate and is also applied at once
	 * when the button already exists.
	 */
	public void setGridEnable(boolean gridEnable) {
		isGridEnable = gridEnable;
		if (mSetGrid != null) {
			mSetGrid.setVisibility(isGridEnable?View.VISIBLE:View.GONE);
		}
	}

	@Keep
	public interface SelectResultListener {
		/**
		 * which is one of ACTION_DELETE, ACTION_GRID or ACTION_REPLACE.
		 */
		void onSelectAction(int which);
	}
}
