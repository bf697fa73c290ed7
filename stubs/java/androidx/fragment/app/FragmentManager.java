// Stand-in for androidx.fragment.app.FragmentManager: attaches fragments to one FragmentActivity and drives their lifecycle.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity host;
    private final List<Fragment> attached = new ArrayList<>();
    private boolean resumed;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    /** Attaches f on first use and creates its view, for container, when it has none. */
    View show(Fragment f, ViewGroup container) {
        if (f.host == null) {
            f.host = host;
            attached.add(f);
            f.onAttach(host);
            f.onCreate(null);
        }
        if (f.view == null) {
            f.view = f.onCreateView(f.getLayoutInflater(), container, null);
            if (f.view != null) {
                f.onViewCreated(f.view, null);
            }
            if (resumed) {
                f.onResume();
            }
        }
        return f.view;
    }

    /** Destroys f's view, as a detached fragment; f stays attached and can show again. */
    void hide(Fragment f) {
        if (f.view != null) {
            if (resumed) {
                f.onPause();
            }
            f.onDestroyView();
            f.view = null;
        }
    }

    /** Resumes or pauses every fragment that has a view, following the host activity. */
    void setResumed(boolean resumed) {
        this.resumed = resumed;
        for (Fragment f : new ArrayList<>(attached)) {
            if (f.view == null) {
                continue;
            }
            if (resumed) {
                f.onResume();
            } else {
                f.onPause();
            }
        }
    }
}
