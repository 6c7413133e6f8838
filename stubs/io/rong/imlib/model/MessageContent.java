// Stand-in for RongCloud's MessageContent: the base of every message's content, encoded for the wire and
// parcelable.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}
