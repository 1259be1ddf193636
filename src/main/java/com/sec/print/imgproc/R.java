package com.sec.print.imgproc;

public final class R {
}
