package app.callback;

/**
 * Follows a file upload. The calls come in this order: onUpdateError when the upload starts,
 * onUpdateFailed as the body goes out, then onUploadResult once.
 */
public interface UploadListener {

    /** The upload starts; size is the file's length in bytes. */
    void onUpdateError(int size);

    /** Bytes sent so far. */
    void onUpdateFailed(int sent);

    /** stateCode 1 with the server's reply on success; otherwise the HTTP code (0 if none) and a message. */
    void onUploadResult(int stateCode, String result);
}
