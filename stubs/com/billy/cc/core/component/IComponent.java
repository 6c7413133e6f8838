// Stand-in for the CC component bus's IComponent: a component that answers calls made to its name.
package com.billy.cc.core.component;

public interface IComponent {

    /** The name that CC.obtainBuilder(name) reaches. */
    String getName();

    /**
     * Handles a call. Returns true when the result comes later through CC.sendCCResult(callId, result);
     * returns false when the result has already been sent.
     */
    boolean onCall(CC cc);
}
