/*
 * Adds a block list of HXModleds ranges to every QXMorlde field.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class HxMorlde extends QXMorlde {
    public List<HXModleds> block;
}
