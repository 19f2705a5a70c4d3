package com.ixnotro.incrementalminecraft.format;

import com.ixnotro.incrementalminecraft.BigDouble;

/**
 * From 1,000 on: the mantissa, "e" and the exponent, as in "1.23e6".
 */
public class NumberFormatterScientific implements NumberFormatter {

    @Override
    public String format(BigDouble number){
        if(number.getExponent() < 3){
            return String.format("%.2f", number.toDouble());
        }
        return String.format("%.2fe%d", number.getMantissa(), number.getExponent());
    }
}
