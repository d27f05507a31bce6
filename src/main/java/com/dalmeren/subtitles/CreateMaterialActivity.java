/*
 * Builds an encrypted material template package from a template object and shows a preview of it.
 * The create button passes MaterialTemplate440 and a folder under external storage to
 * generateMaterial. It writes the template's text to config.json and zips every regular file of
 * that folder into outPath/out.zip with AES-256, using a password from a string resource. It then
 * loads the zip back, renders its first frame to outPath/out.png and shows it in the image view.
 * Each stage runs only if the previous one left its file, since the writers delete partial files
 * on failure.
 */
package com.dalmeren.subtitles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.material.MaterialTemplateData;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.valnero.animation.widget.material.MaterialDrawer;
import com.valnero.animation.widget.material.template.MaterialTemplate;
import com.valnero.animation.widget.material.template.MaterialTemplate440;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class CreateMaterialActivity extends BaseActivity
{
    /**
     * Set in onCreate. It receives the rendered preview.
     */
    private ImageView previewImage;
    @Keep
    public  static void start( Activity activity)
    {
        Intent intent=new Intent(activity,CreateMaterialActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews()
    {
        setTitleBar("创建素材模板", this::onTitleBack);
        findViewById(R.id.create_icons).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MaterialTemplate440 created440=new MaterialTemplate440();

                // The config goes into this folder, and the archive and preview go into its
                // outPath subfolder.
                String outPutPath=android.os.Environment.getExternalStorageDirectory()+"/material/40";          //输出的文件路径

                generateMaterial(created440,outPutPath);
            }
        });
    }
    private void onTitleBack(View view)
    {
        onBackPressed();
    }


    /**
     * 根据模板对象，生成素材模板的zip压缩文件，并生成预览图
     */
    private void generateMaterial(MaterialTemplate template,String outPutPath)
    {
        writeTemplateConfig(template,outPutPath);        //写入当前模板的对象.
        // A missing config means the write failed, so the method stops before zipping.
        if(!new File(outPutPath+"/config.json").exists())
            return;

        zipOutput(outPutPath);                          //创建ZIP文件.
        // zipOutput deletes a failed archive, so its absence stops the preview.
        if(!new File(getOutputDir(outPutPath)+"/out.zip").exists())
            return;

        loadTemplateAndRender(outPutPath);   //加载并且以png形式显示预览.
    }

    /**
     * 加载当前的模板, 绘制一帧保存为png并预览出来;
     */
    private void loadTemplateAndRender(String outputPath)
    {
        //显示刚才生成的东西
        int mTemplateID=-1;
        // Loads the archive just written, not the plain folder.
        String outzipPath=getOutputDir(outputPath)+"/out.zip";
         MaterialTemplateData materialData=new MaterialTemplateData(mTemplateID,"2222",outputPath);
         materialData.load(this, outzipPath, true,new MaterialTemplateData.LoadListener()
         {
             @Override
             public void onDownloaded() { }

             @Override
             public void onProgress3(int progress) {}

             @Override
             public void onCancel3() {}

             @Override
             public void onLoaded(MaterialTemplate xmldata)
             {
                 dismissProgressDialog();

                 int frameW=300;
                 // The height keeps the template's aspect ratio: a 600×800 template gives 800 ×
                 // 300 / 600 = 400.
                 int frameH=(int)(xmldata.getHeight()*(float)frameW/xmldata.getWidth());

                 //此处为粗糙画一下第一帧;
                 Bitmap bitmap= Bitmap.createBitmap(frameW,frameH, Bitmap.Config.ARGB_8888);
                 Canvas canvas=new Canvas(bitmap);
                 canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG| Paint.FILTER_BITMAP_FLAG));
                 canvas.drawColor(Color.parseColor("#000000"));
                 float sx=canvas.getWidth()/600.0f;              //模板当前制作的宽度是600.
                 // With frameW 300, sx is 0.5, so content authored 600 units wide fills the
                 // bitmap.
                 canvas.scale(sx,sx);
                 MaterialDrawer drawer=new MaterialDrawer();
                 drawer.setMaterialTemplate(CreateMaterialActivity.this,xmldata);
                 // Draws only the frame at time 0.
                 drawer.draw(CreateMaterialActivity.this,canvas,0L);


                 String thumpPngStr=getOutputDir(outputPath)+"/out.png";
                 // Saved next to out.zip. zipOutput removes it before the next build.
                 BitmapUtils.saveAsPng(thumpPngStr,bitmap);

                 //用glide显示一下;
                 RequestOptions options=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                 Glide.with(CreateMaterialActivity.this)
                         .load(thumpPngStr).apply(options).into(previewImage);
             }

             @Override
             public void onLoadFail() { }
         });
    }


    /**
     * 把模板目录下的文件压缩成加密的ZIP文件;
     */
    private void zipOutput(String outputDir)
    {
        //创建ZIP文件.
        ZipParameters zipParameters=new ZipParameters();
        zipParameters.setEncryptFiles(true);// 开启加密
        zipParameters.setEncryptionMethod(EncryptionMethod.AES);// 指定加密算法
        zipParameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);// 指定加密强度

        String  projectPath=outputDir+"/";  //路径
        String  outDirStr=getOutputDir(outputDir);
        // Old outputs are removed first, so the archive holds only this build's files.
        if(new File(outDirStr+"/out.zip").exists()){
            new File(outDirStr+"/out.zip").delete();
        }
        if(new File(outDirStr+"/out.png").exists()){
            new File(outDirStr+"/out.png").delete();
        }

        //模板目录下的相关文件;
        String relationFiles[]=new File(projectPath).list();
        // The password comes from the zipKey string resource. The archive file is written by
        // addFiles below.
        ZipFile       zipFile=new ZipFile(outDirStr+"/out.zip", getString(R.string.zipKey).toCharArray());

        ArrayList<File> arrayList=new ArrayList<File>();
        for(String sss: relationFiles)
        {
            File file=new File(projectPath+sss);
            // Only regular files are added. The outPath subfolder, which holds out.zip itself, is
            // skipped.
            if(!file.isDirectory())
                arrayList.add(file);
        }
        try
        {
            zipFile.addFiles(arrayList, zipParameters);
        } catch (ZipException e)
        {
            e.printStackTrace();
            // A failed archive is deleted, so generateMaterial stops at its existence check.
            new File(outDirStr+"/out.zip").delete();
            Toast.makeText(this,"ZIP文件创建失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 写入当前的模板配置
     * @param outPutPath 输出的路径.
     */
    private void writeTemplateConfig(MaterialTemplate template,String outPutPath)
    {
        // The template's toString output is the exact content of config.json.
        String  xmlStr=template.toString();

        String outPutDir=getOutputDir(outPutPath);
        if( new File(outPutDir).exists())
            new File(outPutDir).delete();

        // mkdirs also creates the template folder itself, which config.json needs to exist.
        if( !new File(outPutDir).exists())
            new File(outPutDir).mkdirs();

        String configxml=outPutPath+"/config.json";
        try
        {
            File file= new File(configxml);
            // Any old config is removed, so the seek below lands at offset 0 and the text is
            // written from the start.
            if(file.exists())
                file.delete();
            file.createNewFile();           //创建文件.
            RandomAccessFile randomFile = new  RandomAccessFile(file, "rw");
            long fileLength  = file.length();
            randomFile.seek(fileLength);
            // getBytes uses the platform default charset.
            randomFile.write(xmlStr.getBytes());
            randomFile.close();
        }catch (Exception e){
            e.printStackTrace();
            // A partial config is removed, so generateMaterial stops at its existence check.
            new File(configxml).delete();
            Toast.makeText(this,"配置文件写入失败",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_material);
        previewImage = (ImageView) findViewById(R.id.img_view);
    }

    /**
     * 获取当前的输出路径;
     */
    private  String getOutputDir(String path)
    {
        // Example: "dir" becomes "dir/outPath".
        return  path+"/outPath";
    }
}
