/*
 * Wraps one file upload as a Runnable so it can be handed to a thread or executor; run passes the
 * five values fixed at construction to FileUploader.uploadBlocking, unchanged.
 */
package app.util;

import java.io.File;
import java.util.Map;

public class UploadRunnable implements Runnable {
    public final FileUploader uploader;
    public final File file;
    public final String formField;
    public final String urlStr;
    public final Map params;

    public UploadRunnable(FileUploader uploader, File file, String formField, String urlStr, Map params) {
        this.uploader = uploader;
        this.file = file;
        this.formField = formField;
        this.urlStr = urlStr;
        this.params = params;
    }

    @Override
    public void run() {
        FileUploader.uploadBlocking(uploader, file, formField, urlStr, params);
    }
}
