/*
 * Declares an empty public class with no fields or methods.
 */
package com.belnofen.video.share;

public class ShareUserUtils {
}
