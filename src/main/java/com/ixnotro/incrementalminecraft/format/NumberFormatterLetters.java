package com.ixnotro.incrementalminecraft.format;

import com.ixnotro.incrementalminecraft.BigDouble;

/**
 * From 1,000 on: the value divided by 1000^k with k = exponent / 3, and a, b, ..., z, aa, ab, ...
 * for k = 1, 2, ..., as in "1.23b".
 */
public class NumberFormatterLetters implements NumberFormatter {

    private final String alphabet;

    public NumberFormatterLetters(){
        this("abcdefghijklmnopqrstuvwxyz");
    }

    protected NumberFormatterLetters(String alphabet){
        this.alphabet = alphabet;
    }

    @Override
    public String format(BigDouble number){
        long k = Math.max(0, number.getExponent() / 3);
        StringBuilder suffix = new StringBuilder();
        // Letters as digits without a zero: k = 1 is "a", k = 27 is "aa".
        for(long i = k; i > 0; i = (i - 1) / this.alphabet.length()){
            suffix.insert(0, this.alphabet.charAt((int) ((i - 1) % this.alphabet.length())));
        }
        return String.format("%.2f", number.Divide(new BigDouble(1000).Pow(k)).toDouble()) + suffix;
    }
}
