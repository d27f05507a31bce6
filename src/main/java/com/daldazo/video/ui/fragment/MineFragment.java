/*
 * Runs the personal-center page: user header, membership state, a support-contact line, the app
 * version and entries to other screens. The login state comes from LocalData: refreshUserState
 * shows any cached user right away when a token exists, then requestUserInfo fetches the user
 * again. A fetched user is stored back into LocalData before it is shown; a reply without data
 * shows the logged-out state. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy. Login, payment-success and exit events rerun refreshUserState, and a
 * refresh-user-info event only fetches again.
 */
package com.daldazo.video.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.entity.AppUserInfo;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.text.file.LocalFileManager;
import com.dalmeren.ui.SDKHandler;
import com.dalmeren.view.RoundAngleImageView;
import com.daldazo.video.R;
import com.daldazo.video.app.UpgradeManager;
import com.daldazo.video.entity.OAuthData;
import com.daldazo.video.entity.OAuthResult;
import com.daldazo.video.extern.ViewUtil;
import com.dalmeren.request.ObservableDecorator;
import com.daldazo.video.request.RequestClient;
import com.daldazo.video.ui.DraftActivity;
import com.daldazo.video.ui.FeedbackActivity;
import com.daldazo.video.ui.LoginActivity;
import com.daldazo.video.ui.MainActivity;
import com.daldazo.video.ui.MovieActivity;
import com.daldazo.video.ui.PayActivity;
import com.daldazo.video.ui.ProfileActivity;
import com.daldazo.video.ui.ProtocolActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    private View userInfoLayout;
    private TextView vipLevelView;
    private TextView expireTimeView;
    private TextView vipStateView;
    private TextView nickNameView;
    private RoundAngleImageView headerView;
    private TextView serviceMessageView;

    /**
     * Called from onCreateView before the view is returned, so the fields found here are set
     * before any display method writes to them.
     */
    private void initView(View view) {
        // Moves the title down by the status-bar height so it is not drawn under the status bar.
        ViewUtil.setMargins((FrameLayout) view.findViewById(R.id.titleFl), 0, BarUtils.getStatusBarHeight(), 0, 0);
        view.findViewById(R.id.titlebar).setBackgroundColor(Color.TRANSPARENT);
        TextView titleText = view.findViewById(R.id.titleText);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("个人中心");

        //用户资料
        userInfoLayout = view.findViewById(R.id.user_info);
        nickNameView = view.findViewById(R.id.nick_name_view);
        vipLevelView = view.findViewById(R.id.user_vip_level_view);
        expireTimeView = view.findViewById(R.id.expire_time_view);
        vipStateView = view.findViewById(R.id.vip_state_view);
        headerView = view.findViewById(R.id.header_view);

        final String serviceQq = getResources().getString(R.string.service_qq);
        final String appName = getResources().getString(R.string.app_name);
        String serviceMessgeTemplate = getResources().getString(R.string.service_message);
        // Puts the QQ number and the app name into the service_message template, in that order.
        String serviceMessage = String.format(serviceMessgeTemplate, serviceQq, appName);
        serviceMessageView = view.findViewById(R.id.service_message_view);
        serviceMessageView.setText(serviceMessage);

        serviceMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies only the QQ number to the clipboard, not the whole message.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(serviceQq);
                Toast.makeText(activity.getApplicationContext(), "客服QQ已复制到粘贴板啦", Toast.LENGTH_LONG).show();
            }
        });

        // Runs after the header views are found, since showUserInfo and showNotLoggedIn write to
        // them.
        refreshUserState();

        vipStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes on to the pay screen only when checkUserLogin on the host MainActivity
                // returns true.
                if (!((MainActivity) getActivity()).checkUserLogin()) {
                    return;
                }
                PayActivity.start(getActivity());
            }
        });
        TextView versionName = view.findViewById(R.id.versionName);
        PackageManager packageManager = getActivity().getPackageManager();
        // If the app's own package is not found, the stack trace is printed and the version text
        // is left unchanged.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.movieLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((BaseActivity) getActivity()).checkUserLogin()) {
                    MovieActivity.start(getActivity());
                }
            }
        });
        view.findViewById(R.id.draftLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drafts need a login and then both storage permissions; with them granted,
                // SDKHandler is checked and initialized before the draft screen opens.
                if (activity.checkUserLogin()) {
                    @SuppressLint("CheckResult") RxPermissions rxPermissions = new RxPermissions(activity);
                    // RxPermissions emits one Boolean, true only when every requested permission
                    // is granted; errors go to the empty consumer below and are dropped.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                SDKHandler.get().checkAndInit();
                                DraftActivity.start(activity);
                            } else {
                                // When storage is refused, the dialog offers to open the app
                                // settings instead of the draft screen.
                                showStoragePermissionDialog("使用该功能需要读取本地资源，请设置允许存储权限，拒绝将无法使用");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
                }
            }
        });

        view.findViewById(R.id.feedbackLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.start(getActivity());
            }
        });
        view.findViewById(R.id.protocolLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.start(getActivity(), 0);
            }
        });
        view.findViewById(R.id.privacyLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.start(getActivity(), 1);
            }
        });

        view.findViewById(R.id.purgeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearCacheDialog();
            }
        });
        view.findViewById(R.id.versionLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeManager.getInstance().checkUpdate(activity, false);
            }
        });
    }

    /**
     * Fetches the current user; the lifecycle overrides only call super, and the result is handled
     * in onResult.
     */
    private void requestUserInfo() {
        ObservableDecorator.decorateRx2(RequestClient.getInstance().getAppUser())
                .subscribe(new ApiObserver<OAuthResult>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onResult(OAuthResult t) {
                        super.onResult(t);

                        // A null reply or null data counts as logged out, but the token saved in
                        // LocalData is not cleared here.
                        if (t == null || t.getData() == null) {
                            showNotLoggedIn();
                        } else {
                            OAuthData auth = t.getData();

                            String token = auth.getToken();
                            AppUserInfo user = auth.getFolk();

                            // Stores the token and user before drawing them, so the next
                            // refreshUserState can show this user from the cache.
                            LocalData.get().setToken(token);
                            LocalData.get().setUserInfo(user);
                            showUserInfo(user);
                        }
                    }
                });
    }

    /**
     * The dialog is dismissed in both cases; only confirm opens the app settings screen.
     */
    private void onSettingsDialogResult(Dialog dialog, boolean confirm) {
        dialog.dismiss();
        if (confirm) {
            activity.startAppSettingIntentActivity(activity);
        }
    }

    private void onClearCacheDialogResult(Dialog dialog, boolean confirm) {
        dialog.dismiss();
        if (confirm) {
            // Both cache stores are cleared, and the toast is shown only after a confirm.
            FileManager.get().cleanCache();
            LocalFileManager.cleanCache();
            showToast("已释放缓存数据");
        }
    }

    private void showUserInfo(AppUserInfo user) {
        // The reply can come after the host activity is gone; Glide refuses to load for a
        // destroyed activity, so the method returns early.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        vipLevelView.setVisibility(View.VISIBLE);
        // The level is turned into a name by getVipLevelName, e.g. level 1 shows "高级会员".
        vipLevelView.setText(getVipLevelName(user.getVipLevel()));
        nickNameView.setText(user.getNickname());
        Glide.with(getActivity()).asBitmap().
                load(user.getPortrait()).
                apply(new RequestOptions().centerCrop()).
                into(headerView);
        // Lifetime members hide the expiry line; time-limited members show their expiry time and
        // an expired or active label; for anyone else the expiry line is hidden and the state
        // label keeps its earlier text.
        if (user.isForeverVip()) {
            expireTimeView.setVisibility(View.GONE);
            vipStateView.setText(getString(R.string.vip_flag));
        } else if (user.isVip()) {
            expireTimeView.setVisibility(View.VISIBLE);
            expireTimeView.setText(user.getExpireTime() + "到期");
            if (user.isHasExpired()) {
                vipStateView.setText(getString(R.string.vip_expired));
            } else {
                vipStateView.setText(getString(R.string.vip_flag));
            }
        } else {
            expireTimeView.setVisibility(View.GONE);
        }
        // When logged in, the header opens the profile; showNotLoggedIn replaces this listener
        // with one that opens the login screen.
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileActivity.start(getActivity());
            }
        });
    }

    private void showNotLoggedIn() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        nickNameView.setText("未登录");
        vipLevelView.setVisibility(View.GONE);
        expireTimeView.setVisibility(View.GONE);
        vipStateView.setText(getString(R.string.open_vip));
        Glide.with(getActivity()).load(R.drawable.head_ico).into(headerView);
        // The header goes to the login screen; after a login, the LOGIN event handled in
        // onMineEvent redraws the page.
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Has three cases: no token shows the logged-out state and sends no request; a token with a
     * cached user shows the cache and then fetches; a token with no cached user only fetches, and
     * the views keep their content until the reply.
     */
    private void refreshUserState() {
        String token = LocalData.get().getToken();
        AppUserInfo user = (AppUserInfo) LocalData.get().getUserInfo();

        if (TextUtils.isEmpty(token)) {
            showNotLoggedIn();
            return;
        } else if (user != null) {
            showUserInfo(user);
        }

        requestUserInfo();
    }

    private void showStoragePermissionDialog(String message) {
        // "拒绝" dismisses the dialog, and "设置" opens the system settings page for this app.
        PromptDialog dialog = new PromptDialog(activity, message, (dialog1, confirm) -> onSettingsDialogResult(dialog1, confirm));
        dialog.setNegativeButton("拒绝");
        dialog.setPositiveButton("设置");
        dialog.show();
    }

    private void showClearCacheDialog() {
        // Uses the dialog's default button labels; a confirm clears both caches.
        PromptDialog dialog = new PromptDialog(getActivity(), "释放缓存数据？", (dialog1, confirm) -> onClearCacheDialogResult(dialog1, confirm));
        dialog.show();
    }

    /**
     * EventBus registration here pairs with unregister in onDestroy, so it covers the whole
     * fragment lifetime, across recreated views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because both refresh paths update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineEvent(MessageEvent event) {
        // These three events rerun the full refresh, so a token cleared on exit shows the
        // logged-out state and a new login or payment draws the cached user, then fetches it
        // again.
        if (event.getCode() == MessageEvent.LOGIN
                || event.getCode() == MessageEvent.PAY_SUCCESS
                || event.getCode() == MessageEvent.EXIT_APP) {
            refreshUserState();
        } else if (event.getCode() == MessageEvent.REFRESH_USER_INFO) {
            requestUserInfo();
        }
    }

    /**
     * Level 2 gives "永久会员" and 1 gives "高级会员"; any other value, such as 0 or 3, gives "普通会员".
     */
    private String getVipLevelName(int level) {
        if (level == 2) {
            return "永久会员";
        } else if (level == 1) {
            return "高级会员";
        }
        return "普通会员";
    }
}
