/*
 * Adds nothing to QXMorlde; it carries exactly the same string fields.
 */
package com.example.anshirui.wisdom.Molde;

public class XxMorlde extends QXMorlde {
}
