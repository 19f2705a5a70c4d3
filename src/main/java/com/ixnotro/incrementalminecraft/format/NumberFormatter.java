package com.ixnotro.incrementalminecraft.format;

import com.ixnotro.incrementalminecraft.BigDouble;

/**
 * Turns a number into the text of health tags, damage messages and lore. Below 1,000 every format
 * shows the value with two decimals.
 */
public interface NumberFormatter {

    String format(BigDouble number);
}
