// Stand-in for the TradPlus ad SDK's TPAdInfo (the eCPM of a served ad).
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String ecpm;

    public TPAdInfo(String ecpm) {
        this.ecpm = ecpm;
    }
}
