/*
 * Runs on the Timer's thread and hands work to HomeFragment's handler as message 888, using a new
 * Message each run because a sent Message belongs to the queue.
 */
package app.order;

import android.os.Message;

import java.util.TimerTask;

public class HeartbeatTimerTask extends TimerTask
{
    public final HomeFragment fragment;

    public HeartbeatTimerTask(HomeFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run()
    {
        Message message = new Message();
        message.what = 888;
        fragment.handler.sendMessage(message);
    }
}
