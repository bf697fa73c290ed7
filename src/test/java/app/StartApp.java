package app;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app as a phone runs it. The application comes from the manifest, the launcher
 * activity starts, and each activity that it starts in turn is followed; every screen is saved
 * under target/screens/ with its class printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.startBackend();
        Intent intent = AppRun.launcher();
        for (int step = 1; intent != null && step <= 10; step++) {
            Activity activity = AppRun.launch(intent);
            AppRun.settle(3000);
            String name = step + "-" + activity.getClass().getSimpleName();
            AppRun.save(activity, name);
            System.out.println("screen " + name + ": " + activity.getClass().getName());
            intent = AppRun.nextStarted();
        }
    }
}
