// Stand-in for the glasses SDK's CameraCapability: the glasses camera's capabilities, as its service passes it.
package com.selvovel.glass3.sdk.camera;

public class CameraCapability {
}
