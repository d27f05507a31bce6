/*
 * Lists chat roles, each row showing an avatar and a name. The avatar comes either from a drawable
 * resource looked up by name or from an image path. The two entries with ids "roleId_add_new" and
 * "roleId_remove" show their names in the accent color. The selected row is matched by role id
 * instead of by position, so the highlight follows the role when the list is reordered. Tapping an
 * avatar hands the position and RoleInfo to the click listener.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;
import com.valnero.animation.widget.chat.RoleInfo;

import java.util.List;

public class ChatRoleAdapter extends BaseAdapter {
    private Context context;
    private List<RoleInfo> roles;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    /**
     * Compared with TextUtils.equals, so while this is null, any role whose id is also null is
     * shown as selected.
     */
    private String selectedRoleId;

    public ChatRoleAdapter(Context context, List<RoleInfo> roles) {
        this.context = context;
        this.roles = roles;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Redraws all rows so the previous role loses its highlight and the new one gains it.
     */
    public void setSelectedRoleId(String roleId) {
        selectedRoleId = roleId;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Caches the lookups for an inflated row; stored as the row's tag and reused when Android
     * recycles the view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView imageView;
        TextView roleName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            imageView = itemView.findViewById(R.id.imageView);
            roleName = itemView.findViewById(R.id.role_name);
        }
    }


    @Override
    public int getCount() {
        return roles == null ? 0 : roles.size();
    }

    @Override
    public Object getItem(int position) {
        return roles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_setting_chat_role, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RoleInfo role = roles.get(position);
        if (role.isHeaderImgRes()) {
            // getIdentifier looks up the drawable by name at runtime and returns 0 when no
            // drawable has that name.
            int placeholderId = context.getResources().getIdentifier(role.getHeadImgResName(), "drawable", context.getPackageName());
            Glide.with(context)
                    .load(placeholderId)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
                    .into(holder.imageView);
        } else {
            Glide.with(context)
                    .load(role.getHeaderImgPath())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
                    .into(holder.imageView);
        }
        // The add and remove entries share the accent color; ordinary roles use black.
        if (TextUtils.equals(role.getRoleId(), "roleId_add_new")) {
            holder.roleName.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else if (TextUtils.equals(role.getRoleId(), "roleId_remove")) {
            holder.roleName.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.roleName.setTextColor(Color.parseColor("#000000"));
        }
        // A null or empty name is shown as empty text.
        holder.roleName.setText(TextUtils.isEmpty(role.getRoleName()) ? "" : role.getRoleName());
        // Selection is drawn through the root view's selected state, so the row layout's drawables
        // decide how it looks.
        holder.rootView.setSelected(TextUtils.equals(selectedRoleId, role.getRoleId()));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the avatar is clickable; the position is the one captured at bind time.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, role);
                }
            }
        });

        return convertView;
    }
}
