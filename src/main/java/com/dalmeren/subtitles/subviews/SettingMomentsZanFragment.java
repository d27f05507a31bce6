/*
 * Edits the list of like entries for a moments post, where each entry is built from either a
 * nickname or a header image, and reports each change through sendSettingChangedEvent. setDatas
 * stores the caller's list without copying and builds the adapter over it, so additions and
 * deletions here change the caller's list in place. Nickname entries come from the edit box;
 * header entries come from chooseHeader, which fills headerPath and headerIsDrawable until the
 * header confirm button turns them into an entry. Both confirm handlers and the delete dialog use
 * adapter and zanInfos, so setDatas must have run before the user taps them.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.moments.ZanInfo;
import com.dalmeren.subtitles.adapter.ZanEditItemAdapter;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.text.view.ChooseHeaderDialog;
import com.dalmeren.text.view.CropHeaderDialog;
import com.dalmeren.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingMomentsZanFragment extends BaseView {
	private EditText nickNameEdit;
	private RecyclerView listView;
	private ZanEditItemAdapter adapter;
	private ArrayList<ZanInfo> zanInfos;
	private View nickNameLayout;
	private ImageView headerImage;
	private View headerLayout;
	private String headerPath;
	private boolean headerIsDrawable;

	public SettingMomentsZanFragment(@NonNull Context context) {
		super(context);
	}

	public SettingMomentsZanFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public SettingMomentsZanFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void refreshList() {
		// A new adapter is built on every call over the current zanInfos. The delete callback asks
		// for confirmation, and only a positive answer removes the row, refreshes the list and
		// sends event 119.
		adapter = new ZanEditItemAdapter(getContext(), zanInfos, new ZanEditItemAdapter.DeleteItemListener() {
			@Override
			public void onDelete(int position) {
				new PromptDialog(getContext(), "确定要删除吗？", (dialog, which) -> {
					dialog.dismiss();
					if (which){
						zanInfos.remove(position);
						adapter.notifyDataSetChanged();
						sendSettingChangedEvent(119,null);
					}
				}).show();
			}
		});
		listView.setAdapter(adapter);
		// Syncs the mode checkbox with the first entry: a non-empty nickname ticks it. If that
		// changes its state, the listener set in bindViews swaps the visible editor. An empty or
		// null list leaves the box as it is.
		CheckBox checkBox = findViewById(R.id.use_nickName);
		if (checkBox != null ){
			if (zanInfos!=null && !zanInfos.isEmpty()){
				checkBox.setChecked(!TextUtils.isEmpty(zanInfos.get(0).getNickName()));
			}
		}
	}

	private void bindViews(View v) {
		listView = v.findViewById(R.id.list_view);
		nickNameEdit = v.findViewById(R.id.nick_name_edit);

		LinearLayoutManager layout = new LinearLayoutManager(getContext());
		layout.setOrientation(LinearLayoutManager.HORIZONTAL);
		listView.setLayoutManager(layout);

		v.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String nickName = nickNameEdit.getText().toString();

				if (TextUtils.isEmpty(nickName)) {
					Toast.makeText(getContext(), "请输入昵称", Toast.LENGTH_SHORT).show();
					return;
				}
				// Appends first, then drops every entry whose nickname is empty, so entries built
				// from a header image are discarded when they carry no nickname. Example: [header
				// A, header B] plus "Tom" leaves only [Tom].
				zanInfos.add(new ZanInfo(nickName));
				List<ZanInfo> zanInfosList = new ArrayList<>();
				for (int i = 0; i < zanInfos.size(); i++) {
					if (TextUtils.isEmpty(zanInfos.get(i).getNickName())) {
						zanInfosList.add(zanInfos.get(i));
					}
				}
				if (!zanInfosList.isEmpty())
					zanInfos.removeAll(zanInfosList);
				adapter.notifyDataSetChanged();
				sendSettingChangedEvent(120, null);
				nickNameEdit.setText("");
			}
		});

		nickNameLayout = v.findViewById(R.id.edit_zan_nick_name_layout);//使用昵称布局
		headerLayout = v.findViewById(R.id.edit_zan_header_layout);//使用头像布局

		CheckBox checkBox = v.findViewById(R.id.use_nickName);
		// Guarded because zanInfos is only assigned by setDatas; refreshList repeats this sync
		// once data arrives.
		if (zanInfos!=null && !zanInfos.isEmpty()){
			checkBox.setChecked(!TextUtils.isEmpty(zanInfos.get(0).getNickName()));
		}
		// Ticked shows the nickname editor and hides the header editor; unticked does the
		// opposite. Only visibility changes here, and the list is untouched.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					nickNameLayout.setVisibility(VISIBLE);
					headerLayout.setVisibility(GONE);
				} else {
					nickNameLayout.setVisibility(GONE);
					headerLayout.setVisibility(VISIBLE);
				}
			}
		});

		headerImage = findViewById(R.id.header_edit);
		headerImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseHeader();
			}
		});
		findViewById(R.id.confirm_set_header).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(headerPath)) {
					Toast.makeText(getContext(), "未设置头像，请选择头像!", Toast.LENGTH_SHORT).show();
					return;
				}
				// Mirrors the nickname confirm: it appends the chosen header, then removes every
				// entry with an empty header path, so nickname-only entries are discarded.
				zanInfos.add(new ZanInfo(headerPath, headerIsDrawable));
				List<ZanInfo> zanInfosList = new ArrayList<>();
				for (int i = 0; i < zanInfos.size(); i++) {
					if (TextUtils.isEmpty(zanInfos.get(i).getHeaderPath())) {
						zanInfosList.add(zanInfos.get(i));
					}
				}
				if (!zanInfosList.isEmpty())
					zanInfos.removeAll(zanInfosList);

				adapter.notifyDataSetChanged();

				// Resets the preview to the default drawable, looked up by name, and clears the
				// pending choice. A second tap without picking again then hits the empty-path
				// toast instead of adding the same header twice.
				int resId = getResources().getIdentifier("ico_self_header_default", "drawable", getContext().getPackageName());
				Glide.with(getContext()).load(resId).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(headerImage);

				headerPath = "";
				headerIsDrawable = false;
				sendSettingChangedEvent(120, null);
			}
		});
	}

	private void chooseHeader() {
		// Header source picker. -1 closes it. 86 picks an image file and passes it through
		// CropHeaderDialog. 85 delivers the name of a bundled drawable in obj. Each successful
		// path shows the preview with 16 px rounded corners and records headerPath and
		// headerIsDrawable for the header confirm button.
		ChooseHeaderDialog chooseDialog = new ChooseHeaderDialog(getContext());
		chooseDialog.setSettingChangedListener(new SettingChangedListener() {
			@Override
			public void onItemClick(int itemType, Object obj) {
				switch (itemType) {
					case -1://cancel
						chooseDialog.dismiss();
						break;
					case 86:

						// The cast requires the view's context to be a FragmentActivity.
						MediaSelector mediaSelector = new MediaSelector((FragmentActivity) getContext());
						mediaSelector.selectImage(new MediaSelector.MediaCallback() {
							@Override
							public void onMediaCaptured(String filePath) {
								// A null, empty or missing file is ignored and the picker stays
								// open; only an existing file closes it and starts cropping.
								if (!TextUtils.isEmpty(filePath)) {
									File file = new File(filePath);
									if (file.exists()) {
										chooseDialog.dismiss();
										CropHeaderDialog cropHeaderDialog = new CropHeaderDialog(getContext());
										cropHeaderDialog.startCrop(filePath, new CropHeaderDialog.CropListener() {
											@Override
											public void onCropped(String path) {
												Glide.with(getContext()).load(path).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(headerImage);
												cropHeaderDialog.dismiss();
												headerPath = path;
												headerIsDrawable = false;
											}
										});
										cropHeaderDialog.show();
									}
								}
							}
						});
						break;
					case 85:
						Resources resources = getResources();
						// Here obj is a drawable resource name, and headerIsDrawable set to true
						// marks headerPath as such a name rather than a file path.
						String item = (String) obj;
						int resId = resources.getIdentifier(item, "drawable", getContext().getPackageName());

						Glide.with(getContext()).load(resId).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(headerImage);

						headerPath = item;
						headerIsDrawable = true;
						break;
				}
			}
		});
		chooseDialog.setCancelable(true);
		chooseDialog.show();
	}

	@Override
	protected void init(Context context) {
		View v = inflate(context, R.layout.fragment_setting_moments_zan, this);
		bindViews(v);
	}

	public void setDatas(ArrayList<ZanInfo> zanInfos) {
		this.zanInfos = zanInfos;
		refreshList();
	}
}
