package com.evtatec.iink;

/**
 * Stand-in for the ink engine's conversion states (an outside engine), in the bit order ContentNode reads.
 */
public enum ConversionState {
    HANDWRITING,
    DIGITAL_PUBLISH,
    DIGITAL_EDIT
}
