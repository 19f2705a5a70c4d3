package com.ixnotro.incrementalminecraft.format;

/**
 * The letters format with the 24 lowercase Greek letters: "1.23β", and after ω comes αα.
 */
public class NumberFormatterGreek extends NumberFormatterLetters {

    public NumberFormatterGreek(){
        super("αβγδεζηθικλμνξοπρστυφχψω");
    }
}
