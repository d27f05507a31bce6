// Stand-in for NoHttp 1.x (com.yanzhenjie.nohttp.download.DownloadRequest): what to fetch and where to save it.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.RequestMethod;

public class DownloadRequest extends BasicRequest {
    private final String fileFolder;
    private final String fileName;
    private final boolean isRange;
    private final boolean isDeleteOld;

    /**
     * @param isRange     resume a partly downloaded temporary file
     * @param isDeleteOld download again even when the file is already there
     */
    public DownloadRequest(String url, RequestMethod requestMethod, String fileFolder, String filename,
                           boolean isRange, boolean isDeleteOld) {
        super(url, requestMethod);
        this.fileFolder = fileFolder;
        this.fileName = filename;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public String getFileDir() {
        return fileFolder;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isRange() {
        return isRange;
    }

    public boolean isDeleteOld() {
        return isDeleteOld;
    }
}
