// Stand-in for the glasses SDK's MemoryFileHelper: mapping the glasses service's shared frame
// memory needs that service (and hidden MemoryFile APIs), so no mapping is made here; the callers
// treat null as "Memory File is null".
package com.selvovel.glass3.sdk.util;

import android.os.MemoryFile;

import com.selvovel.glass3.sdk.camera.ParcelFileDescriptor;

public class MemoryFileHelper {
    public static MemoryFile openMemoryFile(ParcelFileDescriptor descriptor, int length, int mode) {
        return null;
    }
}
