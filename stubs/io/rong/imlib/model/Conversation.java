// Stand-in for RongCloud's Conversation: the conversation types and notification states, and whether a
// conversation is pinned to the top.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    private final boolean top;

    public Conversation(boolean top) {
        this.top = top;
    }

    public boolean isTop() {
        return top;
    }

    public enum ConversationType {
        PRIVATE(1), DISCUSSION(2), GROUP(3), SYSTEM(4), PUBLIC_SERVICE(5), APP_PUBLIC_SERVICE(6);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The lower-case name, as used in conversation URIs. */
        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }

        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }
}
