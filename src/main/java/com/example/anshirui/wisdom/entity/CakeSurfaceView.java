/*
 * Declares an empty class that has no fields, methods or state.
 */
package com.example.anshirui.wisdom.entity;

public class CakeSurfaceView {
}
