/*
 * Shows MaterialData covers in a two-column grid, with rounded corners and a 9:16 cell shape.
 * Tapping a cell reports the item to the listener as selected and then as used.
 */
package com.dalmeren.material;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;

import java.util.ArrayList;

public class FaceData2ColumnAdapter extends MaterialDataAdapter {
	private RequestOptions roundedRequestOptions;

	public FaceData2ColumnAdapter(Context context, ArrayList<? extends MaterialData> items, MaterialDataSelectListener listener) {
		super(context, items, listener);
		// Glide's RoundedCorners radius is in pixels. The options are built once and reused on
		// every bind.
		roundedRequestOptions = new RequestOptions().transform(new RoundedCorners(20));
	}

	@Override
	public void onBindViewHolder(@NonNull Holder holder, int position) {
		final MaterialData data = items.get(position);
		ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
		// Subtracts three 10 dp gaps from the screen width and halves the rest; for example, 1080
		// px with 10 dp equal to 30 px gives (1080 − 90) / 2 = 495, so the height is 495 × 16 / 9
		// = 880.
		int width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 10.0F) * 3) / 2;
		layoutParams.height = width * 16 / 9;
		holder.imageView.setLayoutParams(layoutParams);

		Glide.with(context).load(data.getCover())
				.apply(roundedRequestOptions)
				.into(holder.imageView);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is selected before it is used, so a listener that reads the selection
				// in onUse sees this item.
				if (listener != null) {
					// 选中当前MaterialData
					listener.onSelect(data);
				}
				if (listener != null) {
					// 处理使用操作
					listener.onUse(data);
				}
			}
		});
	}

	@NonNull
	@Override
	public MaterialDataAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.face_item_column, null);
		MaterialDataAdapter.Holder holder = new MaterialDataAdapter.Holder(view);
		return holder;
	}

}
