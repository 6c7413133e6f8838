// Stand-in for the glasses SDK's CompassAttribute: the glasses compass's properties, as the sensor
// service passes them.
package com.selvovel.glass3.sdk.hid;

public class CompassAttribute {
}
