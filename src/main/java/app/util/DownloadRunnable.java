package app.util;

import java.io.File;
import java.util.Map;

public class DownloadRunnable implements Runnable {
    public final ApkDownloader downloader;
    public final File file;
    public final String fileName;
    public final String urlStr;
    public final Map params;

    public DownloadRunnable(ApkDownloader downloader, File file, String fileName, String urlStr, Map params) {
        this.downloader = downloader;
        this.file = file;
        this.fileName = fileName;
        this.urlStr = urlStr;
        this.params = params;
    }

    @Override
    public void run() {
        ApkDownloader.download(downloader, file, fileName, urlStr, params);
    }
}
