/*
 * Submits the library init task once the handler thread reports ready. Otherwise it schedules a
 * fresh ReceiverInitThread 500 ms later, and this repeats until the thread is ready.
 */
package com.zenravel.libesmartvirtualcard.controller;

import com.zenravel.libesmartvirtualcard.controller.command.LibraryInitTask;

import java.util.Timer;
import java.util.TimerTask;

public class ReceiverInitThread extends Thread {

    @Override public void run() {
        try {
            LibHandlerThread looper = LibHandlerThread.getInstance();
            if (looper.isReady()) {
                new LibraryInitTask().submit();
            } else {
                // Retry in a new thread until the handler thread is ready
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {

                    @Override public void run() {
                        ReceiverInitThread threadInit = new ReceiverInitThread();
                        threadInit.start();
                        // Cancelling once the retry thread has started ends this Timer's own
                        // thread, so no timer is left behind after each attempt.
                        timer.cancel();
                    }
                };
                timer.schedule(task, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
