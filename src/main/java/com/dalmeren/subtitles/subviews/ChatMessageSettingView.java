/*
 * Builds a settings panel for one chat message. The inflated layout supplies a tab strip, a pager
 * and a confirm button. Each setUp method fills the pager with a fixed, ordered list of BaseView
 * pages, wires every page to the same SettingChangedListener and labels each tab with its page's
 * title. setMessageInfo must be called first, because every setUp method reads the stored
 * ChatItemInfo to seed pages and, for ordinary messages, to pick the opening tab. Calling a setUp
 * method again replaces the adapter and swaps out the previous page-change listener.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;
import com.valnero.animation.widget.chat.AudioMessageInfo;
import com.valnero.animation.widget.chat.ChatItemInfo;
import com.valnero.animation.widget.chat.EmojiMessageInfo;
import com.valnero.animation.widget.chat.ImgMessageInfo;
import com.valnero.animation.widget.chat.RedPacketMessageInfo;
import com.valnero.animation.widget.chat.TextMessageInfo;
import com.valnero.animation.widget.chat.TransferMessageInfo;
import com.valnero.animation.widget.chat.TransferOpenMessageInfo;
import com.valnero.animation.widget.chat.VideoMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageSettingView extends FrameLayout {
    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView confirmText;
    /**
     * Stays null until a setUp method runs, so confirm taps before that are dropped.
     */
    private SettingChangedListener settingListener;
    private ChatItemInfo messageInfo;
    /**
     * The listener most recently added by a setUp method. It is held so the next setUp can remove
     * it before adding its own, which keeps at most one of these on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public ChatMessageSettingView(@NonNull Context context) {
        this(context, null);
    }

    public ChatMessageSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMessageSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the shared setting layout into this view and looks up its parts. The confirm button
     * reports to whatever listener the latest setUp call stored, using position -1 and a null item
     * as its signal.
     */
    public void init(Context context) {
        this.context = context;
        inflate(context, R.layout.subview_effect_setting, this);

        tabLayout = (TabLayout) findViewById(R.id.effectTabLayout);
        viewPager = (ViewPager) findViewById(R.id.effectViewPager);

        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingListener != null)
                    settingListener.onItemClick(-1, null);
            }
        });
    }

    /**
     * Only stores the reference and rebuilds nothing, so a setUp method must be called afterwards.
     * A null value makes the next setUp throw, since each one dereferences it at once.
     */
    public void setMessageInfo(ChatItemInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    /**
     * Builds the sixteen-page set for ordinary chat messages. The order is fixed and the tab
     * selection below depends on it: 0 sound, 1 interval, 2 position, 3 text, 4 text colour, 5
     * emoji, 6 animated stickers, 7 image, 8 video, 9 red packet, 10 transfer, 11 transfer-open,
     * 12 audio, 13 bubble, 14 refuse, 15 recall.
     */
    public void setUpForOrdinary(SettingChangedListener settingChangedListener) {
        this.settingListener = settingChangedListener;
        List<BaseView> list = new ArrayList<>();
        final SettingChatMessageComeAudioFragment settingComeAudioFragment = new SettingChatMessageComeAudioFragment(getContext());
        String audio = messageInfo.getNewMessageAudio();
        // Seeds the sound page with the sound already stored on the message.
        settingComeAudioFragment.setSelection(audio, false);
        settingComeAudioFragment.setTitle("提示音");
        settingComeAudioFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingComeAudioFragment);

        final SettingChatMessageShowIntervalFragment settingIntervalFragment = new SettingChatMessageShowIntervalFragment(getContext());
        // Seeds the interval page with the message's current show interval.
        settingIntervalFragment.setData(messageInfo.getShowInterval());
        settingIntervalFragment.setTitle("消息间隔");
        settingIntervalFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingIntervalFragment);


        final SettingChatMessagePositionFragment settingPositionView = new SettingChatMessagePositionFragment(getContext());
        settingPositionView.setTitle("位置调整");
        settingPositionView.setSettingChangedListener(settingChangedListener);
        list.add(settingPositionView);

        final SettingChatTextMessageFragment settingTextView = new SettingChatTextMessageFragment(getContext());
        settingTextView.setTitle("文本消息");
        // The text page receives the whole ChatItemInfo, as do the red packet, transfer,
        // transfer-open, audio, bubble, refuse and recall pages. The position, colour, image and
        // video pages get nothing from it.
        settingTextView.setData(messageInfo);
        settingTextView.setSettingChangedListener(settingChangedListener);
        list.add(settingTextView);

        SettingColorFragment settingTextColorView = new SettingColorFragment(context);
        settingTextColorView.setSettingChangedListener(settingChangedListener);
        settingTextColorView.setTitle("文字颜色");

        list.add(settingTextColorView);

        final SettingChatEmojiMessageFragment settingEmojiView = new SettingChatEmojiMessageFragment(getContext());
        settingEmojiView.setTitle("表情消息");
        // The emoji page starts from an empty value rather than anything read from the message.
        settingEmojiView.setData("");
        settingEmojiView.setSettingChangedListener(settingChangedListener);
        list.add(settingEmojiView);

        final SettingDongHuaActionBaseView settingDonghuaAnimSettingView = new SettingDongHuaActionBaseView(getContext(), "男教师", true);
        settingDonghuaAnimSettingView.setTitle("沙雕表情包");
        settingDonghuaAnimSettingView.setSettingChangedListener(settingChangedListener);
        list.add(settingDonghuaAnimSettingView);

        // Posts loadIfEmpty to the calling thread's looper 200 ms later. It therefore runs after
        // this method has returned and the pager is in place, not during page construction.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                settingDonghuaAnimSettingView.loadIfEmpty();
            }
        }, 200);

        final SettingChatImgMessageFragment settingTextFragment = new SettingChatImgMessageFragment(getContext());
        settingTextFragment.setTitle("图片消息");
        settingTextFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingTextFragment);

        final SettingChatVideoMessageFragment settingVideoMessageFragment = new SettingChatVideoMessageFragment(getContext());
        settingVideoMessageFragment.setTitle("视频消息");
        settingVideoMessageFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingVideoMessageFragment);

        //红包
        final SettingChatRedPackageMessageFragment settingRedPackageMessageFragment = new SettingChatRedPackageMessageFragment(getContext());
        settingRedPackageMessageFragment.setTitle("红包消息");
        settingRedPackageMessageFragment.setData(messageInfo);
        settingRedPackageMessageFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingRedPackageMessageFragment);

        //转账
        final SettingChatTransferMessageFragment settingTransferMessageFragment = new SettingChatTransferMessageFragment(getContext());
        settingTransferMessageFragment.setTitle("转账消息");
        settingTransferMessageFragment.setData(messageInfo);
        settingTransferMessageFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingTransferMessageFragment);

        final SettingChatTransferOpenMessageFragment settingTransferOpenMessageFragment = new SettingChatTransferOpenMessageFragment(getContext());
        settingTransferOpenMessageFragment.setTitle("收款消息");
        settingTransferOpenMessageFragment.setData(messageInfo);
        settingTransferOpenMessageFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingTransferOpenMessageFragment);

        final SettingChatAudioMessageFragment settingAudioMessageFragment = new SettingChatAudioMessageFragment(getContext());
        settingAudioMessageFragment.setTitle("语音消息");
        settingAudioMessageFragment.setData(messageInfo);
        settingAudioMessageFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingAudioMessageFragment);

        final SettingChatPopFragment settingPopFragment = new SettingChatPopFragment(getContext());
        settingPopFragment.setTitle("气泡样式");
        settingPopFragment.setData(messageInfo);
        settingPopFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingPopFragment);

        final SettingChatMessageRefuseFragment settingRefuseMessageFragment = new SettingChatMessageRefuseFragment(getContext());
        settingRefuseMessageFragment.setData(messageInfo);
        settingRefuseMessageFragment.setTitle("消息拒收");
        settingRefuseMessageFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingRefuseMessageFragment);

        final SettingChatMessageRecallFragment settingRecallMessageFragment = new SettingChatMessageRecallFragment(getContext());
        settingRecallMessageFragment.setData(messageInfo);
        settingRecallMessageFragment.setTitle("消息撤回");
        settingRecallMessageFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingRecallMessageFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(list);
        viewPager.setAdapter(adapter);
        viewPager.removeOnPageChangeListener(pageChangeListener);
        // The new listener is assigned to the field inside the same expression, so the next setUp
        // call can find and remove it.
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resolves the position against this call's own page list. Each time the refuse
                // page's tab becomes selected (position 14 here), its reset is called.
                BaseView itemView = list.get(position);
                if (itemView instanceof SettingChatMessageRefuseFragment) {
                    ((SettingChatMessageRefuseFragment) itemView).reset();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens the tab that matches the message's content type. A message with no content, or a
        // text message, opens page 3; an ImgMessageInfo, for example, opens page 7. These numbers
        // are positions in the list above, so inserting or moving a page means updating them. A
        // content type not listed here leaves the selection untouched.
        if (messageInfo.getMessageInfo() == null) {
            viewPager.setCurrentItem(3);
        } else {
            if (messageInfo.getMessageInfo() instanceof TextMessageInfo) {
                viewPager.setCurrentItem(3);
            } else if (messageInfo.getMessageInfo() instanceof EmojiMessageInfo) {
                viewPager.setCurrentItem(5);
            } else if (messageInfo.getMessageInfo() instanceof ImgMessageInfo) {
                viewPager.setCurrentItem(7);
            } else if (messageInfo.getMessageInfo() instanceof VideoMessageInfo) {
                viewPager.setCurrentItem(8);
            } else if (messageInfo.getMessageInfo() instanceof RedPacketMessageInfo) {
                viewPager.setCurrentItem(9);
            } else if (messageInfo.getMessageInfo() instanceof TransferMessageInfo) {
                viewPager.setCurrentItem(10);
            } else if (messageInfo.getMessageInfo() instanceof TransferOpenMessageInfo) {
                viewPager.setCurrentItem(11);
            } else if (messageInfo.getMessageInfo() instanceof AudioMessageInfo) {
                viewPager.setCurrentItem(12);
            }
        }

        // Keeps every page attached instead of only the neighbours of the current one, so each
        // page's state survives tab switches; all sixteen pages are built up front.
        viewPager.setOffscreenPageLimit(list.size());
        // setupWithViewPager recreates the tabs from the adapter, so titles must be written after
        // it. The loop relies on the adapter reporting one page per list entry; otherwise getTabAt
        // can return null.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < list.size(); i++) {
            tabLayout.getTabAt(i).setText(list.get(i).getTitle());
        }
    }

    /**
     * Builds four pages for a system image message: the shared sound, interval and position pages,
     * then the system image page at index 3, which is opened below.
     */
    public void setUpForSystemImgMessage(SettingChangedListener settingChangedListener) {
        this.settingListener = settingChangedListener;
        List<BaseView> list = new ArrayList<>();
        final SettingChatMessageComeAudioFragment settingComeAudioFragment = new SettingChatMessageComeAudioFragment(getContext());
        String audio = messageInfo.getNewMessageAudio();
        settingComeAudioFragment.setSelection(audio, false);
        settingComeAudioFragment.setTitle("提示音");
        settingComeAudioFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingComeAudioFragment);

        final SettingChatMessageShowIntervalFragment settingIntervalFragment = new SettingChatMessageShowIntervalFragment(getContext());
        settingIntervalFragment.setData(messageInfo.getShowInterval());
        settingIntervalFragment.setTitle("消息间隔");
        settingIntervalFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingIntervalFragment);

        final SettingChatMessagePositionFragment settingPositionView = new SettingChatMessagePositionFragment(getContext());
        settingPositionView.setTitle("位置调整");
        settingPositionView.setSettingChangedListener(settingChangedListener);
        list.add(settingPositionView);

        final SettingChatSystemImgMessageFragment settingTextView = new SettingChatSystemImgMessageFragment(getContext());
        settingTextView.setTitle("图片");
        settingTextView.setSettingChangedListener(settingChangedListener);
        list.add(settingTextView);


        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(list);
        viewPager.setAdapter(adapter);
        // Same listener swap as for ordinary messages, so switching between page sets never leaves
        // two listeners on the pager.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                BaseView itemView = list.get(position);
                if (itemView instanceof SettingChatMessageRefuseFragment) {
                    ((SettingChatMessageRefuseFragment) itemView).reset();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(3);
        // All four pages stay attached.
        viewPager.setOffscreenPageLimit(list.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < list.size(); i++) {
            tabLayout.getTabAt(i).setText(list.get(i).getTitle());
        }
    }

    /**
     * Builds six pages for a system text message: sound, interval and position, then the text page
     * at index 3 (opened below), text colour and the system bubble style. Unlike the ordinary set,
     * it has no emoji or media pages.
     */
    public void setUpForSystemTextMessage(SettingChangedListener settingChangedListener) {
        this.settingListener = settingChangedListener;
        List<BaseView> list = new ArrayList<>();

        final SettingChatMessageComeAudioFragment settingComeAudioFragment = new SettingChatMessageComeAudioFragment(getContext());
        String audio = messageInfo.getNewMessageAudio();
        settingComeAudioFragment.setSelection(audio, false);
        settingComeAudioFragment.setTitle("提示音");
        settingComeAudioFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingComeAudioFragment);

        final SettingChatMessageShowIntervalFragment settingIntervalFragment = new SettingChatMessageShowIntervalFragment(getContext());
        settingIntervalFragment.setData(messageInfo.getShowInterval());
        settingIntervalFragment.setTitle("消息间隔");
        settingIntervalFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingIntervalFragment);


        final SettingChatMessagePositionFragment settingPositionView = new SettingChatMessagePositionFragment(getContext());
        settingPositionView.setTitle("位置调整");
        settingPositionView.setSettingChangedListener(settingChangedListener);
        list.add(settingPositionView);

        final SettingChatTextMessageFragment settingTextView = new SettingChatTextMessageFragment(getContext());
        settingTextView.setTitle("消息文本");
        settingTextView.setData(messageInfo);
        settingTextView.setSettingChangedListener(settingChangedListener);
        list.add(settingTextView);

        SettingColorFragment settingTextColorView = new SettingColorFragment(context);
        settingTextColorView.setSettingChangedListener(settingChangedListener);
        settingTextColorView.setTitle("文字颜色");

        list.add(settingTextColorView);

        final SettingChatSystemTextPopFragment settingTextFragment = new SettingChatSystemTextPopFragment(getContext());
        settingTextFragment.setTitle("气泡样式");
        settingTextFragment.setData(messageInfo);
        settingTextFragment.setSettingChangedListener(settingChangedListener);
        list.add(settingTextFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(list);
        viewPager.setAdapter(adapter);
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                BaseView itemView = list.get(position);
                if (itemView instanceof SettingChatMessageRefuseFragment) {
                    ((SettingChatMessageRefuseFragment) itemView).reset();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens the text page.
        viewPager.setCurrentItem(3);
        viewPager.setOffscreenPageLimit(list.size());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < list.size(); i++) {
            tabLayout.getTabAt(i).setText(list.get(i).getTitle());
        }
    }
}
