// Stand-in for the CC component bus's IMainThread: lets a component ask for an action to run on the main thread.
package com.billy.cc.core.component;

public interface IMainThread {

    /** TRUE: run this action on the main thread; null: run it on the calling thread. */
    Boolean shouldActionRunOnMainThread(String actionName, CC cc);
}
