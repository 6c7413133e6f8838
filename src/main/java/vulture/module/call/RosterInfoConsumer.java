/*
 * Feeds each roster item from an RxJava stream to the call controller, together with one roster
 * value fixed at creation.
 */
package vulture.module.call;

import io.reactivex.functions.Consumer;

import vulture.module.call.sdk.CallSdkJniListener;

final class RosterInfoConsumer implements Consumer<CallSdkJniListener.PostRosterInfo> {

    private final CallController controller;
    private final CallSdkJniListener.PostRosterInfo rosterInfo;


    private RosterInfoConsumer(final CallController controller,
                               final CallSdkJniListener.PostRosterInfo rosterInfo) {

        this.controller = controller;
        this.rosterInfo = rosterInfo;
    }

    /**
     * Sole way to build one, since the constructor is private; callers see only the RxJava
     * Consumer type.
     */
    public static Consumer<CallSdkJniListener.PostRosterInfo> create(
            final CallController controller,
            final CallSdkJniListener.PostRosterInfo rosterInfo) {

        return new RosterInfoConsumer(controller, rosterInfo);
    }

    @Override
    public void accept(final CallSdkJniListener.PostRosterInfo item) {

        // Stored roster goes first, emitted item second.
        controller.sendRoster(rosterInfo, item);
    }
}
