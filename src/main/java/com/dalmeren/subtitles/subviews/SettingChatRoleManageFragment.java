/*
 * Shows chat roles in a grid and turns taps into setting-changed events. The roles constructor
 * fills the adapter. Two role ids act as action tiles, one to add a role and one to remove the
 * selected one; any other tap selects that role. selectedRoleId tracks the selection from both
 * taps and setData, and it is what the remove tile sends.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.subtitles.adapter.ChatRoleAdapter;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;
import com.valnero.animation.widget.chat.RoleInfo;

import java.util.ArrayList;

public class SettingChatRoleManageFragment extends BaseView {
    private ChatRoleAdapter adapter;
    private GridView gridView;
    private ArrayList<RoleInfo> roles;

    private String selectedRoleId;

    public SettingChatRoleManageFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatRoleManageFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor builds the adapter; gridView has to be bound already by init when
     * setupAdapter runs.
     */
    public SettingChatRoleManageFragment(@NonNull Context context, ArrayList<RoleInfo> roles) {
        super(context);
        this.roles  =  roles;
        setupAdapter();
    }

    private void setupAdapter() {
        gridView.setVisibility(VISIBLE);
        // A null list is replaced with an empty one so the adapter always gets a list.
        if(roles==null){
            roles = new ArrayList<>();
        }
        adapter = new ChatRoleAdapter(getContext(),roles);

        adapter.setItemClickListener(new OnItemClickListener<RoleInfo>() {
            @Override
            public void onItemClick(int index, RoleInfo obj) {
                if (TextUtils.equals("roleId_add_new",obj.getRoleId())) {

                    // Adding sends no payload; the receiver decides what role to create.
                    sendSettingChangedEvent(88,null);
                }else if(TextUtils.equals("roleId_remove", obj.getRoleId())){
                    // Sends the id selected last, which is null if nothing has been selected yet.
                    sendSettingChangedEvent(89,selectedRoleId);
                }else{
                    // The selection is updated both locally and in the adapter before the event
                    // goes out.
                    selectedRoleId = obj.getRoleId();
                    adapter.setSelectedRoleId(obj.getRoleId());
                    sendSettingChangedEvent(87,obj);
                }
            }
        });
        gridView.setAdapter(adapter);
    }

    private void bindRoleViews(View view){
        gridView = view.findViewById(R.id.gridView);

    }

    @Override
    protected void init(Context context) {
        View rootView = inflate(context,R.layout.fragment_setting_chat_role_manage,this);
        bindRoleViews(rootView);
    }

    /**
     * Needs the adapter built by the roles constructor; notifyDataSetChanged redraws the grid with
     * the new highlight.
     */
    public void setData(String selectedRoleId){
        this.selectedRoleId = selectedRoleId;
        adapter.setSelectedRoleId(selectedRoleId);
        adapter.notifyDataSetChanged();
    }
}
