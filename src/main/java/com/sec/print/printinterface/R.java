package com.sec.print.printinterface;

public final class R {
}
