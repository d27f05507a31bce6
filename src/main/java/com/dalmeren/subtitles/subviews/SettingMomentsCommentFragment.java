/*
 * Edits the comment list of a moments post: it shows the comments in a horizontal list and lets
 * the user add one from a chosen avatar, a nickname and some text, or delete one after a prompt.
 * `setComments` hands in the list. The fragment stores that same object and builds the adapter
 * over it, so each add or delete changes the caller's list and is then announced by an event: 122
 * after an add, 121 after a delete. The avatar chosen through `chooseHeader` is kept in
 * `headerPath` and `headerIsDrawable` until the next add clears it. A separate checkbox toggles
 * `useNickName` and sends event 152 with the new state.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.dalmeren.moments.CommentInfo;
import com.dalmeren.subtitles.adapter.CommentEditItemAdapter;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.text.view.ChooseHeaderDialog;
import com.dalmeren.text.view.CropHeaderDialog;
import com.dalmeren.ui.R;

import java.io.File;
import java.util.ArrayList;

public class SettingMomentsCommentFragment extends BaseView {


    private RecyclerView recyclerView;
    private CommentEditItemAdapter adapter;
    private ArrayList<CommentInfo> comments;
    private CheckBox useNickNameCheck;
    private EditText nickNameEdit;
    private EditText contentEdit;
    private ImageView headerView;
    /**
     * Either a drawable resource name or a file path to a cropped image, as told by
     * `headerIsDrawable`; empty means no avatar is chosen yet.
     */
    private String headerPath;
    private boolean headerIsDrawable;

    public SettingMomentsCommentFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * Needs `comments` to be set first. It rebuilds the adapter over that list each time and syncs
     * the checkbox, which may not be bound yet.
     */
    private void setupList() {
        adapter = new CommentEditItemAdapter(getContext(), comments, new CommentEditItemAdapter.DeleteItemListener() {
            @Override
            public void onDelete(int position) {
                PromptDialog promptDialog = new PromptDialog(getContext(), "确定要删除吗？", (dialog, bPositive) -> {
                    dialog.dismiss();
                    if (bPositive) {
                        // Removes the item at the position the adapter reported, then refreshes
                        // the whole list and tells listeners.
                        comments.remove(position);
                        adapter.notifyDataSetChanged();
                        sendSettingChangedEvent(121, null);
                    }
                });
                promptDialog.show();
            }
        });
        recyclerView.setAdapter(adapter);
        if (useNickNameCheck != null) {
            useNickNameCheck.setChecked(useNickName);
        }

    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.list_view);
        nickNameEdit = view.findViewById(R.id.nick_name_edit);
        contentEdit = view.findViewById(R.id.content_edit);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // This and the header view are looked up on the fragment itself, while the other views are
        // looked up on the inflated `view`.
        useNickNameCheck = findViewById(R.id.use_nickName);
        useNickNameCheck.setChecked(useNickName);
        useNickNameCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                useNickName = isChecked;
                sendSettingChangedEvent(152, isChecked);
            }
        });

        headerView = findViewById(R.id.header_edit);
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseHeader();
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: avatar, then nickname, then content. The first one missing
                // shows its toast and nothing is added.
                if (!TextUtils.isEmpty(headerPath)) {
                    String nickName = nickNameEdit.getText().toString();
                    if (TextUtils.isEmpty(nickName)) {
                        Toast.makeText(getContext(), "请输入昵称", Toast.LENGTH_SHORT).show();
                    } else {
                        String content = contentEdit.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                        } else {
                            CommentInfo commentInfo;
                            // When comments already exist, the new one starts as a copy of the
                            // first. Its stored line info for nickname and content is cleared, and
                            // only the text and avatar are replaced. If `copy()` returns null, a
                            // new comment is made from the text instead.
                            if (comments != null && comments.size() > 0) {
                                commentInfo = comments.get(0).copy();
                                if (commentInfo == null) {
                                    commentInfo = new CommentInfo(nickName, content);
                                } else {
                                    commentInfo.setNickNameLineInfo(null);
                                    commentInfo.setContentLineInfo(null);
                                }
                                commentInfo.setNickName(nickName);
                                commentInfo.setContent(content);

                            } else {
                                commentInfo = new CommentInfo(nickName, content);
                            }
                            commentInfo.setHeaderPath(headerPath);
                            commentInfo.setHeaderDrawableRes(headerIsDrawable);
                            // Appends to the shared list, so the caller's list grows too.
                            comments.add(commentInfo);
                            adapter.notifyDataSetChanged();
                            nickNameEdit.setText("");
                            contentEdit.setText("");
                            // Resets the preview to the default avatar drawable and clears the
                            // chosen avatar, so the next add needs a new choice.
                            int header = getResources().getIdentifier("ico_self_header_default", "drawable", getContext().getPackageName());
                            Glide.with(getContext()).load(header).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(headerView);
                            headerPath = "";
                            headerIsDrawable = false;
                            sendSettingChangedEvent(122, null);
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "请选择头像", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The dialog reports the choice through a position code and an object. 85 carries a drawable
     * name, 86 asks for a picture from the device, and -1 closes the dialog.
     */
    private void chooseHeader() {
        ChooseHeaderDialog chooseHeaderDialog = new ChooseHeaderDialog(getContext());
        chooseHeaderDialog.setSettingChangedListener(new SettingChangedListener() {
            @Override
            public void onItemClick(int position, Object obj) {
                switch (position) {
                    case 85:
                        String headerDrawable = (String) obj;
                        // Turns the drawable name into a resource id in this app's package for
                        // preview, and keeps the name, not the id, in `headerPath`.
                        int header = getResources().getIdentifier(headerDrawable, "drawable", getContext().getPackageName());
                        Glide.with(getContext()).load(header).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(headerView);
                        SettingMomentsCommentFragment.this.headerPath = headerDrawable;
                        SettingMomentsCommentFragment.this.headerIsDrawable = true;
                        break;
                    case 86:
                        // The cast requires the hosting context to be a `FragmentActivity`.
                        MediaSelector picChooseUtils = new MediaSelector((FragmentActivity) getContext());
                        picChooseUtils.selectImage(new MediaSelector.MediaCallback() {
                            @Override
                            public void onMediaCaptured(String path) {
                                // A picture is used only if the path is non-empty and the file
                                // exists. The chooser is then closed, and the crop dialog supplies
                                // the final image path.
                                if (!TextUtils.isEmpty(path)) {
                                    File f = new File(path);
                                    if (f.exists()) {
                                        chooseHeaderDialog.dismiss();
                                        CropHeaderDialog cropHeaderDialog = new CropHeaderDialog(getContext());
                                        cropHeaderDialog.startCrop(path, new CropHeaderDialog.CropListener() {
                                            @Override
                                            public void onCropped(String outImage) {
                                                Glide.with(getContext()).load(outImage).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(headerView);
                                                cropHeaderDialog.dismiss();
                                                headerPath = outImage;
                                                headerIsDrawable = false;
                                            }
                                        });
                                        cropHeaderDialog.show();
                                    }
                                }
                            }
                        });
                        break;
                    case -1:
                        chooseHeaderDialog.dismiss();
                        break;
                }
            }
        });
        chooseHeaderDialog.setCancelable(true);
        chooseHeaderDialog.show();
    }

    @Override
    protected void init(Context context) {
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_moments_comment, this);
        bindViews(view);
    }

    /**
     * Whether comments show nicknames. It is set by `setComments` or the checkbox and pushed into
     * the checkbox by `setupList` and `bindViews`.
     */
    private boolean useNickName;

    public void setComments(ArrayList<CommentInfo> comments, boolean useNickName) {
        this.comments = comments;
        this.useNickName = useNickName;
        setupList();
    }

    public SettingMomentsCommentFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingMomentsCommentFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
