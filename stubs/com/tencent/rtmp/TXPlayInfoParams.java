// Stand-in for the Tencent LiteAV player's TXPlayInfoParams: what to play by file id, i.e. the
// VOD app id, the file id and its play signature.
package com.tencent.rtmp;

public class TXPlayInfoParams {

    private final int appId;
    private final String fileId;
    private final String pSign;

    public TXPlayInfoParams(int appId, String fileId, String pSign) {
        this.appId = appId;
        this.fileId = fileId;
        this.pSign = pSign;
    }

    public String getFileId() {
        return fileId;
    }

    public String getPSign() {
        return pSign;
    }

    @Override
    public String toString() {
        return "TXPlayInfoParams{appId=" + appId + ", fileId='" + fileId + "', pSign='" + pSign + "'}";
    }
}
