// Stand-in for the glasses SDK's ParcelFileDescriptor: the glasses camera's handle on the shared memory of a frame, as its service passes it.
package com.selvovel.glass3.sdk.camera;

public class ParcelFileDescriptor {
}
