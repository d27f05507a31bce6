/*
 * Builds relative team cache folder names from HPResourcesUtils.rootDir in a static block. Reading
 * that field first runs HPResourcesUtils' static initialiser if it has not run yet.
 */
package com.ralreno.image.ps.utils;

import java.io.File;

/**
 * Description:<团队项目相关> <br>
 */
public class HPTeamsUtils extends HPUtilsBase {
    static {
        String rootDir = HPResourcesUtils.rootDir;
        String separator = File.separator;
        String teamDownloadCacheRelativePath = rootDir + "team_download_cache" + separator;
        String teamShareCacheRelativePath = HPResourcesUtils.rootDir + "team_share_cache" + separator;
        String teamUploadCacheRelativePath = HPResourcesUtils.rootDir + "team_upload_cache" + separator;
    }
}
