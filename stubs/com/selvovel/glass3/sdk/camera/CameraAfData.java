// Stand-in for the glasses SDK's CameraAfData: the glasses camera's auto-focus settings, as its service passes it.
package com.selvovel.glass3.sdk.camera;

public class CameraAfData {
}
