package com.evtatec.iink.graphics;

/**
 * Stand-in for the ink engine's rectangle (an outside engine); the app only passes it along.
 */
public class Rectangle {
}
