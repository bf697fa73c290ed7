// Stand-in for com.orhanobut.logger.DiskLogStrategy (logger 2.x)
package d.e.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Hands each line to its handler, which appends it to a file on the handler's thread. */
public class e_2 implements LogStrategy {
    private final Handler handler;

    public e_2(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void log(int priority, String tag, String message) {
        handler.sendMessage(handler.obtainMessage(priority, message));
    }

    /** Appends to folder/logs_N.csv, moving to the next N once a file reaches maxBytes. */
    public static class a_2 extends Handler {
        private final String folder;
        private final int maxBytes;

        public a_2(Looper looper, String folder, int maxBytes) {
            super(looper);
            this.folder = folder;
            this.maxBytes = maxBytes;
        }

        @Override
        public void handleMessage(Message msg) {
            File dir = new File(folder);
            dir.mkdirs();
            int n = 0;
            while (new File(dir, "logs_" + n + ".csv").length() >= maxBytes) {
                n++;
            }
            try (FileWriter writer = new FileWriter(new File(dir, "logs_" + n + ".csv"), StandardCharsets.UTF_8, true)) {
                writer.write((String) msg.obj);
            } catch (IOException e) {
                // The folder cannot be written (e.g. no storage permission): the line is dropped.
            }
        }
    }
}
