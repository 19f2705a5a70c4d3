package com.ixnotro.incrementalminecraft.format;

import com.ixnotro.incrementalminecraft.BigDouble;

/**
 * From 1,000 on: the value divided by 1000^k with k = exponent / 3, and K, M, B, ... Dc for
 * k = 1 ... 11, as in "1.23M". Past Dc it falls back to scientific notation.
 */
public class NumberFormatterStandard implements NumberFormatter {

    private static final String[] SUFFIXES = {"", "K", "M", "B", "T", "Qa", "Qi", "Sx", "Sp", "Oc", "No", "Dc"};

    private final NumberFormatter scientific = new NumberFormatterScientific();

    @Override
    public String format(BigDouble number){
        long k = Math.max(0, number.getExponent() / 3);
        if(k >= SUFFIXES.length){
            return this.scientific.format(number);
        }
        return String.format("%.2f", number.Divide(new BigDouble(1000).Pow(k)).toDouble()) + SUFFIXES[(int) k];
    }
}
