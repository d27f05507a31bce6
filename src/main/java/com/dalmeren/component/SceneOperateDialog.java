/*
 * A bottom dialog offering three mutually exclusive option buttons. Tapping an enabled option
 * moves the selection to it, and confirm dismisses the dialog and sends the selected index to the
 * callback: hebing 0, guanlian 1, fenli 2, or -1. Each show resets the state so that hebing and
 * guanlian are enabled, fenli is disabled, and hebing is preselected.
 */
package com.dalmeren.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dalmeren.ui.R;

import rx.functions.Action1;

public class SceneOperateDialog extends BottomDialog implements View.OnClickListener {

    private View contentView;
    private ImageView fenliButton;
    private ImageView hebingButton;
    private ImageView guanlianButton;
    private View selectedView;

    /**
     * Checks buttons in fixed order and counts a button only if it is both enabled and selected;
     * -1 means none qualifies.
     */
    private int getSelectedIndex() {
        if (hebingButton.isEnabled() && hebingButton.isSelected()) {
            return 0;
        } else if (guanlianButton.isEnabled() && guanlianButton.isSelected()) {
            return 1;
        } else if (fenliButton.isEnabled() && fenliButton.isSelected()) {
            return 2;
        } else {
            return -1;
        }
    }

    private void initView() {
        hebingButton = contentView.findViewById(R.id.button_hebing);
        guanlianButton = contentView.findViewById(R.id.button_guanlian);
        fenliButton = contentView.findViewById(R.id.button_fenli);
        hebingButton.setOnClickListener(this);
        guanlianButton.setOnClickListener(this);
        fenliButton.setOnClickListener(this);
        // Dismisses before calling the callback, and passes the index even when it is -1.
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.call(getSelectedIndex());
                }
            }
        });
    }


    @Override
    protected void init() {
        super.init();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_scene_operate, null);
        setContentView(view);
        contentView = view;
        initView();

    }

    /**
     * Disabled buttons ignore taps. Clearing the previously selected view keeps at most one option
     * selected.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_hebing || id == R.id.button_guanlian || id == R.id.button_fenli) {
            if (view.isEnabled()) {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                view.setSelected(true);
                selectedView = view;

            }
        }
    }

    private Action1<Integer> callback;

    public void setCallback(Action1<Integer> callback) {
        this.callback = callback;
    }

    /**
     * The reset runs after super.show, so it overrides whatever was selected during the previous
     * show.
     */
    @Override
    public void show() {
        super.show();
        hebingButton.setEnabled(true);
        guanlianButton.setEnabled(true);
        fenliButton.setEnabled(false);
        hebingButton.setSelected(true);
        guanlianButton.setSelected(false);
        selectedView = hebingButton;
    }

    protected SceneOperateDialog() {
        super(null);
    }
}
