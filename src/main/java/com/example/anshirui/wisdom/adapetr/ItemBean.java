package com.example.anshirui.wisdom.adapetr;

/**
 * Element type of two lists in XanrXiActivity that no code fills or reads.
 */
public class ItemBean {
}
