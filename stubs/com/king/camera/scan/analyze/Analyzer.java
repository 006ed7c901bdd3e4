/*
 * Stand-in for camera-scan's Analyzer: turns camera frames into results of type T. The camera
 * stand-in delivers no frames, so an analyzer is only handed to CameraScan and kept.
 */
package com.king.camera.scan.analyze;

public interface Analyzer<T> {
}
