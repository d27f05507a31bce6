/*
 * Shows one image from the path passed in the intent extra "path", with a bottom dialog listing
 * its file and EXIF details. initViews builds the detail text once into infoText, loads the image
 * with Glide and opens the dialog at once. The title-bar info icon and a tap on the image reopen
 * the dialog with that same text. bottomDialog holds the current dialog, so a second one is not
 * opened while it shows, and onDestroy can dismiss it.
 */
package com.dalmeren.common;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dalmeren.component.BottomDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileSizeUtils;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.StringUtils;

import java.io.IOException;

/**
 * 图片详情
 */

public class PictureInfoActivity extends BaseActivity {

    private ImageView imageView;
    private String infoText;
    private BottomDialog bottomDialog;

    @Keep
    public static void start(Activity context, String path) {
        Intent intent = new Intent(context, PictureInfoActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_info);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-visible dialog before the activity goes away, so the dialog does not
        // outlive the activity's window.
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        setTitleBar("图片详情", this::onBackClick)
                .setRightImage(R.drawable.titlebar_info_ico, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfoDialog(infoText);
                    }
                });

        String path = getIntent().getStringExtra("path");
        // The text is computed once here and reused every time the dialog is opened later.
        infoText = readExifInfo(path);

        imageView = findViewById(R.id.imageView);
        Glide.with(this)
                .load(path)
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog(infoText);
            }
        });

        showInfoDialog(infoText);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Reads the EXIF tags and builds a text with one line per field; a tag absent from the file
     * comes back null and is concatenated as the word null. If ExifInterface throws IOException,
     * the fixed failure message is returned instead.
     */
    private String readExifInfo(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String aperture = exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER);   //光圈
            String time = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);   //时间
            String shutterSpeed = exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);   //曝光速度
            String focalLength = exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);

            String height = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);   //图片长度
            String width = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String deviceModel = exifInterface.getAttribute(ExifInterface.TAG_MODEL);   //设备模型
            String brand = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
            String iso = exifInterface.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
            String orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);

            String whiteBalance = exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE);

            String gpsAlt = exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF);
            String altitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE);   //海拔高度
            String latitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);   //纬度
            String gpsNorthSouth = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);   //南,北
            String gpsEastWest = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);   //东，西
            String longitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);

            String gpsTimeStamp = exifInterface.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);
            String gpsProcessingMethod = exifInterface.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD);

            // Coordinates become signed decimal degrees: southern latitudes and western longitudes
            // are negated, and a missing coordinate gives 0.0.
            double latitudeDegree = parseGpsCoordinate(latitude);
            double longitudeDegree = parseGpsCoordinate(longitude);
            if ("S".equals(gpsNorthSouth)) {
                latitudeDegree = -latitudeDegree;
            }
            if ("W".equals(gpsEastWest)) {
                longitudeDegree = -longitudeDegree;
            }

            String string = "名称：" + FileUtils.getFileName(path) + "\n"
                    + "大小：" + FileSizeUtils.getPathSize(path) + "\n"
                    + "长度：" + height + "\n"
                    + "宽度：" + width + "\n"
                    + "设备：" + StringUtils.formatText(brand) + " " + deviceModel + "\n"
                    + "时间：" + time + "\n"
                    + "光圈：" + aperture + "\n"
                    + "曝光时长：" + shutterSpeed + "\n"
                    + "焦距：" + focalLength + "\n"
                    + "ISO：" + iso + "\n"
                    + "角度：" + orientation + "\n"
                    + "白平衡：" + whiteBalance + "\n"
                    + "经度：" + longitudeDegree + "\n"
                    + "纬度：" + latitudeDegree + "\n"
                    + "位置：" + path + "\n";

            return string;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "文件信息读取失败，请重试";
    }

    /**
     * Parses the EXIF rational form degrees,minutes,seconds, each part written as
     * numerator/denominator. Example: 30/1,15/1,3000/100 gives 30 + 15/60 + 30/3600 = 30.2583
     * degrees.
     */
    private double parseGpsCoordinate(String coordinate) {
        if (coordinate == null) {
            return 0d;
        }
        double value = 0;
        String[] strs = coordinate.split(",");
        for (int i = 0; i < strs.length; i++) {
            String[] temp = strs[i].split("/");
            double degree = Double.parseDouble(temp[0]) / Double.parseDouble(temp[1]);
            // Dividing by 60 to the power of the index treats the first part as degrees, the
            // second as minutes and the third as seconds.
            degree = degree / Math.pow(60, i);
            value += degree;
        }
        return value;
    }

    /**
     * The content view is inflated on every call but used only when no dialog is showing; while
     * one is shown, the call changes nothing. The OK button dismisses whatever dialog the field
     * holds at click time.
     */
    private void showInfoDialog(String info) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_media_info, null);
        ((TextView)view.findViewById(R.id.labelText)).setText("图片详情");
        ((TextView)view.findViewById(R.id.textView)).setText(info);
        view.findViewById(R.id.okText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        if (bottomDialog == null || !bottomDialog.isShowing()) {
            bottomDialog = new BottomDialog(activity, R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(view);
            bottomDialog.show();
        }

    }
}
