package app;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of ActivityGroup, TabActivity, TabHost and TabSpec keep tabs in a list
 * and never start a tab's activity; these empty ones take their place (robolectric.properties), so
 * the platform's code runs.
 */
public class RealTabs {
    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class Activity extends Group {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /**
     * The platform's LocalActivityManager launches through parts of ActivityThread that Robolectric
     * leaves unset; here a tab's activity is created and resumed as Robolectric does it, and its
     * window is handed back for the TabHost to show. The shown tab pauses and resumes with its host.
     */
    @Implements(LocalActivityManager.class)
    public static class Manager {
        private final Map<String, ActivityController<?>> tabs = new HashMap<>();
        private ActivityController<?> current;
        private boolean resumed;

        @Implementation
        @SuppressWarnings("unchecked")
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<?> tab = tabs.get(id);
            if (tab == null || tab != current) {
                dispatchPause(false);
                if (tab == null) {
                    Class<? extends android.app.Activity> type = (Class<? extends android.app.Activity>)
                            Class.forName(intent.getComponent().getClassName());
                    tab = Robolectric.buildActivity(type, intent).create().start().postCreate(null);
                    tabs.put(id, tab);
                }
                current = tab;
                dispatchResume();
            }
            return tab.get().getWindow();
        }

        @Implementation
        protected void dispatchResume() {
            if (current != null && !resumed) {
                current.resume();
                resumed = true;
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            if (current != null && resumed) {
                current.pause();
                resumed = false;
            }
        }

        @Implementation
        protected android.app.Activity getCurrentActivity() {
            return current == null ? null : current.get();
        }
    }
}
