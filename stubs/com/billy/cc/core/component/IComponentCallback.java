// Stand-in for the CC component bus's IComponentCallback: receives the result of an asynchronous call.
package com.billy.cc.core.component;

public interface IComponentCallback {

    void onResult(CC cc, CCResult result);
}
