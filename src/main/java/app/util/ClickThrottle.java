/*
 * Reports whether a call comes within 1000 ms of the previous one, using one shared static
 * timestamp.
 */
package app.util;

public  class ClickThrottle{
    /**
     * The value -1 makes the first gap huge, so the first call is never rapid.
     */
    public static long lastCallTime = -1;

    public static boolean isRapidClick(){
        long thisCallTime = System.currentTimeMillis();
        //与上次调用间隔不超过1秒，视为快速点击
        boolean isFastClick = (thisCallTime- lastCallTime<=1000);
        lastCallTime = thisCallTime;
        return isFastClick;
    }
}
