/*
 * Has no fields or methods, so instances carry no data.
 */
package com.example.anshirui.wisdom.Molde;

public class ToraldMorld {
}
