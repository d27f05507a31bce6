/*
 * Shows a bottom-sheet grid of every activity that can receive an ACTION_SEND for the given file's
 * MIME type and shares the file with whichever one the user taps. The constructor does all the
 * work up front: it queries the package manager, wraps each match in a SharePlatformInfo, sorts
 * the list by a fixed priority table and then attaches the adapter. ShareAdapter and ShareHolder
 * both read the shared mData list by adapter position. A tap calls ShareUtils.share with the
 * chosen package, activity and path, then dismisses. Every dismiss() posts SHARE_COMPLETED on the
 * default EventBus.
 */
package com.dalmeren.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.data.MessageEvent;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.ShareUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Keep
public class ShareDialog extends BottomSheetDialog
{
    /**
     * Filled and sorted once in the constructor before the adapter is attached. Binding and clicks
     * index into it by position, so changing it later would need an adapter notification.
     */
    private List<SharePlatformInfo> mData = new ArrayList<>();
    private ShareAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Used only by getAppName; the constructor queries through the application context's manager
     * instead.
     */
    private PackageManager mPackageManager;
    /**
     * The file being shared. Its extension picks the MIME type for the query, and the path itself
     * is handed to ShareUtils.share on a tap.
     */
    private String mPath;

    @SuppressLint("WrongConstant")
    public ShareDialog(@NonNull Context context, final String path)
    {
        super(context);
        mPackageManager = context.getPackageManager();
        mPath = path;
        setContentView(R.layout.dialog_share);
        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        mRecyclerView = findViewById(R.id.recycler_view);
        // Four cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state)
            {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell gets 20 px on each side, so two neighbouring cells end up 40 px apart
                // and the outer cells sit 20 px from the edge.
                outRect.set(20, 20, 20, 20);
            }
        });
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The MIME type comes from the extension, so for a file ending in mp4 the query looks for
        // receivers of video/mp4.
        intent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(path)));
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        // One app can expose several matching activities, and each one becomes its own cell.
        List<ResolveInfo> localList = packageManager.queryIntentActivities(intent, 0);
        if (localList != null && !localList.isEmpty())
        {
            for (ResolveInfo info : localList)
            {
                SharePlatformInfo shareInfo = new SharePlatformInfo();
                shareInfo.packageName = info.activityInfo.packageName;
                shareInfo.activityName = info.activityInfo.name;
                shareInfo.label = info.loadLabel(packageManager).toString();
                getAppName(info.activityInfo.packageName);
                shareInfo.icon = info.loadIcon(packageManager);
                // Lower values sort first; see getPositionByPackageName.
                shareInfo.position = getPositionByPackageName(shareInfo.packageName, shareInfo.activityName);
                mData.add(shareInfo);
            }
        }
        // Collections.sort is stable, so entries with the same position keep the order
        // queryIntentActivities returned. For example, every unlisted app with position 5 stays in
        // query order after the prioritised ones.
        Collections.sort(mData);
        mAdapter = new ShareAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void onCancelClick(View btn)
    {
        dismiss();
    }

    /**
     * Returns the sort key, from 0 to 5, for a package and activity pair. The first two listed
     * packages get 0 or 1 only for the named activities and 4 for any other activity. The third
     * and fourth get 2 and 3 whatever the activity. Any other package falls through with the
     * default 5. For example, an unlisted package and activity pair stays at 5 and sorts last.
     */
    private int getPositionByPackageName(String packageName, String activityName)
    {
        int position = 5;
        //微信
        if ("com.tencent.mm".equals(packageName))
        {
            if (("com.tencent.mm.ui.tools.ShareImgUI".equals(activityName)) || ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(activityName)))
            {
                position = 0;
            }
            else
            {
                position = 4;
            }
        }
        //QQ
        else if ("com.tencent.mobileqq".equals(packageName))
        {
            if ("com.tencent.mobileqq.activity.JumpActivity".equals(activityName))
            {
                position = 1;
            }
            else
            {
                position = 4;
            }
        }
        //抖音
        else if ("com.ss.android.ugc.aweme".equals(packageName))
        {
            position = 2;
        }
        //快手
        else if ("com.smile.gifmaker".equals(packageName))
        {
            position = 3;
        }
        return position;
    }

    /**
     * Every dismissal goes through here: the cancel button, a tap after sharing, and any other
     * dismiss call. Listeners therefore receive SHARE_COMPLETED whether or not anything was
     * shared.
     */
    @Override
    public void dismiss()
    {
        super.dismiss();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.SHARE_COMPLETED));
    }

    /**
     * One resolved share target. compareTo uses only position, so Collections.sort orders targets
     * ascending by priority.
     */
    public class SharePlatformInfo implements Comparable<SharePlatformInfo>
    {
        public String packageName;
        public String activityName;
        public Drawable icon;
        public String label;
        public int position;

        @Override
        public int compareTo(@NonNull SharePlatformInfo o)
        {
            return Integer.compare(this.position, o.position);
        }
    }


    /**
     * Binds each cell's label and icon directly from mData. Labels and icons were loaded once in
     * the constructor, so binding does no package lookups.
     */
    class ShareAdapter extends RecyclerView.Adapter<ShareHolder>
    {

        @Override
        public void onBindViewHolder(@NonNull ShareHolder holder, int position)
        {
            SharePlatformInfo info = mData.get(position);
            holder.nameView.setText(info.label);
            holder.iconView.setImageDrawable(info.icon);
        }

        @NonNull
        @Override
        public ShareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_share, parent, false);
            return new ShareHolder(view);
        }

        @Override
        public int getItemCount()
        {
            return mData.size();
        }

    }

    class ShareHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView iconView;
        TextView nameView;

        public ShareHolder(@NonNull View itemView)
        {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.appName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // getAdapterPosition returns NO_POSITION when the holder is not currently bound to an
            // adapter position, and the check below keeps mData.get from being called with it.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION)
            {
                SharePlatformInfo info = mData.get(pos);
                ShareUtils.share(getContext(), info.packageName, info.activityName, mPath);
                // Dismissing here also posts SHARE_COMPLETED through the overridden dismiss().
                dismiss();
            }
        }
    }

    /**
     * Looks up the application label for a package through mPackageManager. It returns null when
     * the manager is null or when the lookup throws, for example because the package is not
     * installed.
     */
    public String getAppName(String pkName)
    {
        String appName = null;
        if (mPackageManager != null)
        {
            try
            {
                PackageInfo packageInfo = mPackageManager.getPackageInfo(pkName, 0);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                appName = mPackageManager.getApplicationLabel(applicationInfo).toString();
            }
            catch (Exception e)
            {
                return null;
            }
        }
        return appName;
    }
}
