/*
 * Binds event handling to the Android main looper: workers run on it, and a thread counts as main
 * when its own looper is that one.
 */
package dispatch;

import android.os.Looper;

import events.EventHub;
import events.LooperWorker;
import events.ThreadPolicy;
import events.Worker;

public class MainLooperPolicy implements ThreadPolicy {
    @Override
    public Worker createWorker(EventHub eventHub) {
        return new LooperWorker(eventHub, Looper.getMainLooper(), 10);
    }

    @Override
    public boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
