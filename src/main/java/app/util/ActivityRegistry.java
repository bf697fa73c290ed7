/*
 * Holds one static, mutable list of activities shared across the process.
 */
package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityRegistry {
    public static List<Activity> activities = new ArrayList<Activity>();
}
