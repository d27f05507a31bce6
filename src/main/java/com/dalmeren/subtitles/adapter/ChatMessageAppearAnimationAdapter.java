/*
 * GridView adapter that shows each ChatMessageAppearAnimationInfo as a rounded icon tile, with a
 * focused background when the item's isSelected flag is true. Selection state lives in the item
 * objects, and the adapter never changes it. A click only forwards the position and item to the
 * optional OnItemClickListener, whose owner updates the flags and calls notifyDataSetChanged.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.subtitles.entity.ChatMessageAppearAnimationInfo;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.List;

public class ChatMessageAppearAnimationAdapter extends BaseAdapter {
	private Context context;
	private List<ChatMessageAppearAnimationInfo> items;
	private LayoutInflater inflater;
	private OnItemClickListener itemClickListener;
	private RequestOptions requestOptions;

	public ChatMessageAppearAnimationAdapter(Context context,List<ChatMessageAppearAnimationInfo> items){
		this.context=context;
		this.items=items;
		inflater=LayoutInflater.from(context);

		// The Glide options are built once and shared by every row: 5px rounded corners, the same
		// drawable for loading and error, full disk caching, and decoding at 90x90.
		RequestOptions requestOptions = new RequestOptions();
		this.requestOptions = requestOptions
				.transform(new RoundedCorners(5))
				.placeholder(R.drawable.placeholder_default_big)
				.error(R.drawable.placeholder_default_big)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.override(90,90);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView and getItem are not asked for any position.
		return items==null?0:items.size();
	}

	@Override
	public ChatMessageAppearAnimationInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled views reuse the ViewHolder stored in their tag, which avoids repeated
		// findViewById calls.
		if(convertView==null) {
			convertView=inflater.inflate(R.layout.layout_setting_grid1, null);
			holder=new ViewHolder();
			holder.rootView=convertView.findViewById(R.id.rootView);
			holder.imageView=(ImageView)convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		final ChatMessageAppearAnimationInfo info=items.get(position);
		// 根据isSelected来设置背景的显示颜色
		if (info.isSelected()) {
			holder.rootView.setBackgroundResource(R.drawable.shape_corner_gray_focus);
		} else {
			// Both branches must set a background: a recycled view would otherwise keep the
			// focused background of the row it last showed.
			holder.rootView.setBackgroundResource(R.drawable.shape_corner_gray);
		}
		
		// A new listener is set on every bind, so the captured position and info belong to the
		// current row and not to the row the recycled view showed before.
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemClickListener!=null){
					itemClickListener.onItemClick(position, info);//接口回调
				}
			}
		});
		Glide.with(context).load(info.getIconResId()).apply(requestOptions).into(holder.imageView);
		
		return convertView;
	}

	/**
	 * Caches the tile's root view, which takes the background and the clicks, and its icon view.
	 */
	class ViewHolder{
		View rootView;
		ImageView imageView;
	}
	
	public void setItemClickListener(OnItemClickListener clickListener) {
		this.itemClickListener = clickListener;
	}
	
	
}
