package app.callback;

/**
 * Marks the fragment that the park picker reloads after a park is chosen.
 */
public interface LazyFragment {
}
