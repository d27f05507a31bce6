package com.dalmeren.ips.utils;

import java.io.File;

/**
 * 团队有关系的工具类
 */
public class HPTeamsUtils  extends HPUtilsBase{
    static {
        //团队下载文件临时保存的地方
        String downloadCacheDir = HPResourcesUtils.basePath + "team_download_cache" + File.separator;
        //团队分享资源临时保存的地方
        String shareCacheDir = HPResourcesUtils.basePath + "team_share_cache" + File.separator;

        //团队上传资源临时保存的地方
        String uploadCacheDir = HPResourcesUtils.basePath + "team_upload_cache" + File.separator;
    }

}
