/*
 * Compares the version code the server reports for this package with the installed one. A newer
 * build opens a dialog that can send the user to its URL. Not-newer and null results show a toast
 * unless silent.
 */
package com.daldazo.video.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dalmeren.component.UpgradeDialog;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.util.SystemUtils;
import com.daldazo.video.entity.VersionResult;
import com.daldazo.video.request.RequestClient;

/**
 * Asks the server for the latest version and offers a newer one in the upgrade dialog; its link
 * opens outside the app.
 */
public class UpgradeManager {

    /**
     * Created eagerly, so every caller shares this one stateless instance.
     */
    private static final UpgradeManager instance = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return instance;
    }

    /**
     * With silent false, a check that finds nothing newer says so.
     */
    public void checkUpdate(final Activity activity, final boolean silent) {
        ObservableDecorator.decorateRx2(RequestClient.getInstance().getLatestVersion(activity.getPackageName()))
                .subscribe(new ApiObserver<VersionResult>() {
                    @Override
                    public void onResult(VersionResult result) {
                        // Only a strictly higher code counts. For example, server 12 against
                        // installed 12 is not newer and falls to the toast branch. A null result
                        // also falls there.
                        if (result != null && result.getVersionCode() > SystemUtils.getVersionCode(activity)) {
                            showUpgradeDialog(activity, result);
                        } else if (!silent) {
                            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void showUpgradeDialog(final Activity activity, final VersionResult version) {
        new UpgradeDialog(activity, "发现新版本" + version.getVersionName() + "\n" + version.getContent(), (dialog, ok) -> {
            // The dialog closes on either button. Only the positive one hands the URL to whatever
            // app handles ACTION_VIEW.
            dialog.dismiss();
            if (ok) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
            }
        }).setPositiveButton("立即更新").setNegativeButton("以后再说").show();
    }
}
