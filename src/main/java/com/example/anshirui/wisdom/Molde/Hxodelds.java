/*
 * Reply with status, message and TakeYjModleds data; SleppingActivity shows data when status is 1.
 */
package com.example.anshirui.wisdom.Molde;

import java.util.List;

public class Hxodelds {
    public List<TakeYjModleds> data;
    public String message;
    public String status;
}
