package d.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.ui.dialog.LoadingDialog;

import c.k.a.g_2;

import common.StringUtils;

import java.util.Map;

/**
 * Short steps of the app's own code, lifted out of it by the shrinker. Those shared with
 * StringUtils hand on to it.
 */
public class a_2 {

    public static StringBuilder a(String s) { return StringUtils.builder(s); }

    public static String a(String s, Object o) { return StringUtils.plus(s, o); }

    public static String b(String s1, String s2) { return StringUtils.plus(s1, s2); }

    public static String a(Object o, StringBuilder sb) { return StringUtils.append(o, sb); }

    public static StringBuilder a(LoadingDialog d, String s) { return StringUtils.dismissAndBuild(d, s); }

    public static Message a(LoadingDialog d) { return StringUtils.dismissMessage(d); }

    public static void a(Context c, int resId, Bundle b, String key) { StringUtils.putRes(c, resId, b, key); }

    public static void a(g_2 f, int resId, Bundle b, String key) { StringUtils.putRes(f, resId, b, key); }

    public static Map a(String msg, Object[] args, Object resp) { return StringUtils.parse(msg, args, resp); }

    public static Message a(Activity a, Intent i) { return StringUtils.startAndCreateMessage(a, i); }

    public static void a(Map m, String k, Bundle b, String k2) { StringUtils.putValue(m, k, b, k2); }
}
