/*
 * Lists three flash modes: automatic, on and off.
 */
package com.sec.print.mobilecamerascan.localapi;

public enum CameraFlashMode {
    MODE_AUTO,
    MODE_ON,
    MODE_OFF
}
