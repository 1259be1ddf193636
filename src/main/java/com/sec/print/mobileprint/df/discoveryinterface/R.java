package com.sec.print.mobileprint.df.discoveryinterface;

public final class R {
    public static final class drawable {
        public static final int icon=0x7f070170;
    }
    public static final class layout {
        public static final int main=0x7f0a0072;
    }


    public static final class string {
    	public static final int app_name=0x7f0d006c;
        public static final int hello=0x7f0d00fb;
    }
}
