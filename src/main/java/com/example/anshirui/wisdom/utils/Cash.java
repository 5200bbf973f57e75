package com.example.anshirui.wisdom.utils;

/**
 * Element type of a list in SheeprestFragment that no code fills or reads.
 */
public class Cash {
}
