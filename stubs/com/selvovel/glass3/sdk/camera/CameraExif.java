// Stand-in for the glasses SDK's CameraExif: the glasses camera's EXIF data of a picture, as its service passes it.
package com.selvovel.glass3.sdk.camera;

public class CameraExif {
}
