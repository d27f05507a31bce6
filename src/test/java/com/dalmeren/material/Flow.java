package com.dalmeren.material;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.daldazo.video.ui.fragment.AEffectFragment;
import com.dalmeren.common.entity.AppUserInfo;
import com.dalmeren.data.LocalData;
import com.dalmeren.effect.AEffectInfoActivity;
import com.dalmeren.effect.AEffectListFragment;
import com.dalmeren.ui.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The steps the template, hand-draw and effect job tests share: Home, tiles, picks, lists, dialogs, input files, saving. */
public final class Flow {
    private Flow() {
    }

    /** Signed in on Home (non-VIP), with the storage permissions granted. */
    public static MainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // the device's media player for previews: every file it is given plays for 10 s
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10_000, 0));
        return AppSession.signedInHome();
    }

    /** A VIP-only feature as a non-VIP meets it: MainActivity re-reads the account and opens the paywall; returns its screen name. */
    public static String paywall(MainActivity main) {
        AppSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** Makes the signed-in account a paying VIP (test only). */
    public static void vip() {
        ((AppUserInfo) LocalData.get().getUserInfo()).setVipLevel(AppUserInfo.VIP_LEVEL_PAY);
    }

    /** Taps the Home tile with the given id the way the Home fragment's click listener gets it. */
    public static void tap(MainActivity main, int id) {
        View tile = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().findViewById(id) != null) {
                tile = fragment.getView().findViewById(id);
                break;
            }
        }
        tile.performClick();
        AppSession.idle(300);
    }

    /** Answers the picker the activity started last with the file, the way Android delivers the result. */
    public static void pick(Activity activity, File file) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppSession.idle(300);
    }

    /** Hands the result of a screen that was started for a result back to the screen that started it. */
    public static void returnTo(Activity caller, Activity started) {
        Intent request = shadowOf(caller).getNextStartedActivity();
        if (request == null) {
            request = started.getIntent();
        }
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        AppSession.idle(300);
    }

    /** Waits for a list under root to fill; returns the bound item view at the position. */
    public static View item(View root, int position) {
        AppSession.waitFor(() -> list(root) != null && list(root).getAdapter().getItemCount() > position);
        RecyclerView list = list(root);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            RecyclerView.Adapter adapter = list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /** Tab 2 (特效视频), the first template of a category, 开始制作 (download and unpack): the template's editor, resumed. */
    public static <T extends Activity> T aeEditor(MainActivity main, String category) {
        AEffectListFragment list = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof AEffectFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (category.equals(((AEffectListFragment) page).getTitle())) {
                        list = (AEffectListFragment) page;
                    }
                }
            }
        }
        item(list.getView(), 0).performClick();
        AEffectInfoActivity info = AppSession.next(main);
        info.findViewById(R.id.makeButton).performClick();
        AppSession.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        return AppSession.next(info);
    }

    /** Draws the screen once, as the device does before the user taps anything. */
    public static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new android.graphics.Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888)));
    }

    /** Swipes the pager with the id to the page once its pages are there. */
    public static void page(Activity activity, int pagerId, int index) {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(pagerId);
        AppSession.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > index);
        pager.setCurrentItem(index);
        AppSession.idle(300);
    }

    /** The first RecyclerView under the view whose adapter holds items. */
    public static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** In the latest dialog: checks option index of an OptionDialog and confirms. */
    public static void option(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout options = dialog.findViewById(R.id.options_container);
        options.getChildAt(index).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        AppSession.idle(300);
    }

    /** The first view under root showing the text. */
    public static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A solid w x h PNG picture. */
    public static File png(String name, int w, int h, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A video in the frame-file form the renderer stand-in reads: the given number of PNG frames, one after another. */
    public static File video(String name, int frames) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < frames; i++) {
                bitmap.eraseColor(i % 2 == 0 ? Color.BLUE : Color.GREEN);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }
}
