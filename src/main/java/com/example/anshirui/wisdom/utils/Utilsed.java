/*
 * Holds one process-wide mutable int counter, num, starting at zero.
 */
package com.example.anshirui.wisdom.utils;

public class Utilsed {

    public static  int num=0;
}
