package com.galbeno.utils;

/**
 * Parse result of an APNG (or of a GIF cut into frames the same way): frame count, the time of
 * one frame and of the whole loop.
 */
public class ApngParseResult extends DynamicPicParseResult {

    public ApngParseResult(String apngPath) {
        super(apngPath, TYPE_APNG);
    }
}
