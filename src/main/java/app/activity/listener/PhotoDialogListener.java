/*
 * Starts the picker or camera for the avatar dialog's choice; results return to
 * UserInfoActivity.onActivityResult, and any index other than 0 or 1 does nothing.
 */
package app.activity.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.velbeza.hyq.activity.UserInfoActivity;

import java.io.File;

/**
 * Avatar source picker: item 0 opens the gallery (request code 2), item 1 the camera (request
 * code 1), which writes to the file UserInfoActivity.onActivityResult reads.
 */
public class PhotoDialogListener implements DialogInterface.OnClickListener {

    public final UserInfoActivity activity;

    public PhotoDialogListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 2);
        } else if (which == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for that provider authority.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                    "com.velbeza.hyq.fileprovider", new File(Environment.getExternalStorageDirectory(), "tupian.jpg")));
            // Without this grant the camera app cannot write the photo into the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, 1);
        }
    }
}
