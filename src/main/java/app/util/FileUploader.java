/*
 * Posts a file as multipart/form-data. upload hands the file, field name, url and params to
 * UploadRunnable on a new thread. uploadBlocking writes each param part, then the file part and
 * the closing boundary, and reads the reply. Outcomes go to the callback field as start, sent,
 * result, or as start then result when an IOException is thrown.
 */
package app.util;

import android.graphics.Bitmap;

import app.callback.UploadListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Uploads a file as a multipart/form-data POST on a background thread and reports to callback.
 */
public class FileUploader {

    public static FileUploader instance;

    /**
     * Must be set before uploading, since uploadBlocking reads it before doing anything else.
     */
    public UploadListener callback;

    /**
     * Separates the parts, so it must not appear inside any field value or file content.
     */
    private static final String BOUNDARY = "----hyqUploadBoundary";

    /** Sends file under formField, with params as further form fields, to url. */
    public void upload(File file, String formField, String url, Map<String, String> params) {
        new Thread(new UploadRunnable(this, file, formField, url, params)).start();
    }

    /** Does the upload on the calling thread. */
    public static void uploadBlocking(FileUploader uploader, File file, String formField, String url, Map params) {
        UploadListener callback = uploader.callback;
        // Reported first: the screen prepares its progress dialog here.
        callback.onUploadStart((int) file.length());
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = conn.getOutputStream();
            // Writes one text part per entry using each value's toString; params must not be null,
            // but it may be empty.
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + formField
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            FileInputStream fileIn = new FileInputStream(file);
            copy(fileIn, out);
            fileIn.close();
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            // Reports the file's length, not the total bytes written including the part headers.
            callback.onUploadSent((int) file.length());

            int code = conn.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Codes of 400 and above are read from the error stream, which can be null; the body
            // then stays empty.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                copy(in, body);
            }
            conn.disconnect();
            // 200 is reported as 1 and any other code passes through unchanged, so 404 arrives as
            // 404.
            callback.onUploadResult(code == HttpURLConnection.HTTP_OK ? 1 : code, body.toString("UTF-8"));
        } catch (IOException e) {
            callback.onUploadResult(0, "上传失败：" + e.getMessage());
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        // Stops at the first read that returns 0 or -1.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }

    /** Writes the bitmap as a JPEG file name in dir. */
    public static File saveBitmap(Bitmap bitmap, String dir, String name) throws IOException {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }
}
