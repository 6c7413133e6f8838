// Stand-in for the glasses SDK's CameraAeData: the glasses camera's auto-exposure settings, as its service passes it.
package com.selvovel.glass3.sdk.camera;

public class CameraAeData {
}
