/*
 * Extends HomeMorlde with typeB, typeH and typeT strings and a list of HxpModleds details.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class HomesppMorlde extends HomeMorlde {
    public List<HxpModleds> details;
    public String typeB;
    public String typeH;
    public String typeT;
}
