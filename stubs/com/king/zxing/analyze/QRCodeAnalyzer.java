/*
 * Stand-in for zxing-lite's QRCodeAnalyzer: the QR analyzer of a scan screen, holding its decode
 * options. The camera stand-in delivers no frames, so it is never asked to decode.
 */
package com.king.zxing.analyze;

import com.google.zxing.Result;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.DecodeConfig;

public class QRCodeAnalyzer implements Analyzer<Result> {

    private final DecodeConfig mDecodeConfig;

    public QRCodeAnalyzer(DecodeConfig decodeConfig) {
        mDecodeConfig = decodeConfig;
    }
}
