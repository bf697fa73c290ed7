package app.callback;

/**
 * Follows a file upload. The calls come in this order: onUploadStart when the upload starts,
 * onUploadSent once the body has gone out, then onUploadResult once.
 */
public interface UploadListener {

    /** The upload starts; size is the file's length in bytes. */
    void onUploadStart(int size);

    /** Bytes sent. */
    void onUploadSent(int sent);

    /** stateCode 1 with the server's reply on success; otherwise the HTTP code (0 if none) and a message. */
    void onUploadResult(int stateCode, String result);
}
