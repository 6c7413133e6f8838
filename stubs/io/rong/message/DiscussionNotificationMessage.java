// Stand-in for RongCloud's DiscussionNotificationMessage: a notice about a discussion group (its type, and
// an extension such as the new name).
package io.rong.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;

/**
 * Unlike RongCloud's class, it has no CREATOR or byte[] constructor, so parcels and encoded bytes
 * aren't read back.
 */
public class DiscussionNotificationMessage extends MessageContent {
    private final int type;
    private final String extension;

    public DiscussionNotificationMessage(int type, String extension) {
        this.type = type;
        this.extension = extension;
    }

    public int getType() {
        return type;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("type", type).put("extension", extension).toString()
                    .getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, extension);
    }
}
