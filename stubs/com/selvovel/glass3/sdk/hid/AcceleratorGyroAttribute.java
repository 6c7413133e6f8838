// Stand-in for the glasses SDK's AcceleratorGyroAttribute: the glasses accelerometer and gyroscope
// properties, as the sensor service passes them.
package com.selvovel.glass3.sdk.hid;

public class AcceleratorGyroAttribute {
}
