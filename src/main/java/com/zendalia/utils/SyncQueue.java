package com.zendalia.utils;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Thread-safe FIFO queue. deQueue waits up to a second for an item, so a worker looping on it
 * neither spins nor misses a stop flag for long.
 */
public class SyncQueue<T> {
    public interface IMatchFilter {
        boolean isMatch(Object obj);
    }

    private final LinkedBlockingQueue<T> queue = new LinkedBlockingQueue<T>();

    public void enQueue(T item) {
        this.queue.offer(item);
    }

    /**
     * Returns the head item, or null when none came within a second.
     */
    public T deQueue() {
        try {
            return this.queue.poll(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    public void clean() {
        this.queue.clear();
    }

    public void removeByFilter(IMatchFilter filter) {
        Iterator<T> it = this.queue.iterator();
        while (it.hasNext()) {
            if (filter.isMatch(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * Moves every item of the other queue to the end of this one.
     */
    public void mergeFrom(SyncQueue<T> other) {
        other.queue.drainTo(this.queue);
    }
}
