/*
 * A public, mutable list of Runnables; this class never runs, orders or locks them, so callers
 * handle all of that.
 */
package com.welletec.fatapptrunk.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class RunnableQueue {
    public List<Runnable> runnables = new ArrayList<>();
}
