/*
 * Bottom dialog with five image options that map to indices 1 to 5, one of which is shown
 * selected. The dialog itself listens to the five options; its onClick maps the clicked view id to
 * an index and calls updateSelection to move the highlight. Save passes the current index, not a
 * size, to the callback and dismisses. init must inflate the layout before initView looks up the
 * views.
 */
package com.dalmeren.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalmeren.ui.R;

import rx.functions.Action1;

public class ComposeForLansoEditDialog extends BottomDialog implements View.OnClickListener{

    private View contentView;
    private Action1<Integer> resultCallback;
    /**
     * Index of the chosen option, 1 to 5 from the first option view to the last; 4 selects the
     * button_1080 view.
     */
    private int selectedIndex = 4;
    private ImageView ivButton480;
    private ImageView ivButton540;
    private ImageView ivButton720;
    private ImageView ivButton1080;
    private ImageView ivButton4k;

    public ComposeForLansoEditDialog(@NonNull Context context, Action1<Integer> resultCallback) {
        super(context, R.style.dialog);
        this.resultCallback = resultCallback;
    }

    private void updateSelection(){
        // Each view is selected only when its index matches, so exactly one is highlighted while
        // the index stays in 1 to 5.
        ivButton480.setSelected(selectedIndex == 1);
        ivButton540.setSelected(selectedIndex == 2);
        ivButton720.setSelected(selectedIndex == 3);
        ivButton1080.setSelected(selectedIndex == 4);
        ivButton4k.setSelected(selectedIndex == 5);
    }

    private void initView(){
        ivButton480 = contentView.findViewById(R.id.button_480);
        ivButton540 = contentView.findViewById(R.id.button_540);
        ivButton720 = contentView.findViewById(R.id.button_720);
        ivButton1080 = contentView.findViewById(R.id.button_1080);
        ivButton4k = contentView.findViewById(R.id.button_4k);

        // Reset on every initView call, so the dialog opens with index 4 highlighted.
        selectedIndex = 4;
        updateSelection();

        ivButton480.setOnClickListener(this);
        ivButton540.setOnClickListener(this);
        ivButton720.setOnClickListener(this);
        ivButton1080.setOnClickListener(this);
        ivButton4k.setOnClickListener(this);

        // Save has its own listener, so its clicks never go through the id checks in onClick.
        contentView.findViewById(R.id.saveText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index as is; turning it into a resolution is left to the callback.
                resultCallback.call(selectedIndex);
                dismiss();
            }
        });

    }


    @Override
    protected void init() {
        super.init();
        contentView =  LayoutInflater.from(getContext()).inflate(R.layout.dialog_compose_for_lanso_edit, null);
        setContentView(contentView);
        initView();
    }

    @Override
    public void onClick(View v) {
        // An id not in this chain leaves the index unchanged; the highlight is still refreshed.
        if(v.getId() == R.id.button_480){
            selectedIndex = 1;
        }else if(v.getId() == R.id.button_540){
            selectedIndex = 2;
        }else if(v.getId() == R.id.button_720){
            selectedIndex = 3;
        }else if(v.getId() == R.id.button_1080){
            selectedIndex = 4;
        }else if(v.getId() == R.id.button_4k){
            selectedIndex = 5;
        }
        updateSelection();
    }
}
