/*
 * Runs Runnables through one static Handler. post and postDelayed wrap the runnable in a WHAT_RUN
 * message, and CallbackHandler runs it when the message is handled. That happens on the thread
 * whose Looper the handler was bound to when this class was first loaded.
 */
package com.hf.yuguo.view;

import android.os.Handler;
import android.os.Message;

/**
 * UI线程Handler
 */

public class MainHandler{
    private static final Handler handler = new CallbackHandler();

    /**
     * 默认的延时 16ms
     */
    public static final int DEFAULT_DELAY = 16;

    /**
     * 运行Runnable
     */
    private static final int WHAT_RUN = 1000;

    private MainHandler(){
        throw new UnsupportedOperationException();
    }

    /**
     * 在主线程中执行
     *
     * @param r
     */
    public static void post(Runnable r){
        Message msg = new Message();
        msg.what = WHAT_RUN;
        msg.obj = r;
        // Even post waits DEFAULT_DELAY, 16 ms, so the runnable never runs immediately.
        handler.sendMessageDelayed(msg, DEFAULT_DELAY);
    }

    /**
     * 在主线程中执行，延时执行
     *
     * @param r
     * @param delayMillis
     */
    public static void postDelayed(Runnable r, long delayMillis){
        Message msg = new Message();
        msg.what = WHAT_RUN;
        msg.obj = r;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    private static class CallbackHandler extends Handler{
        @Override
        public void handleMessage(Message msg){
            switch(msg.what){
                case WHAT_RUN:
                    // Null payloads are skipped, and messages with any other what value are
                    // ignored.
                    if(msg.obj != null){
                        Runnable r = (Runnable) msg.obj;
                        r.run();
                    }
                    break;
            }
        }
    }

}
