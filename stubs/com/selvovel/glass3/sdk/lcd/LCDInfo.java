// Stand-in for the glasses SDK's LCDInfo: the glasses screen's properties, as its service passes them.
package com.selvovel.glass3.sdk.lcd;

public class LCDInfo {
}
