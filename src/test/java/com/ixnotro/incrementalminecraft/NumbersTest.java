/*
 * Unit tests that call BigDouble and each NumberFormatter directly, with no server.
 */
package com.ixnotro.incrementalminecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnotro.incrementalminecraft.format.NumberFormatter;
import com.ixnotro.incrementalminecraft.format.NumberFormatterGreek;
import com.ixnotro.incrementalminecraft.format.NumberFormatterLetters;
import com.ixnotro.incrementalminecraft.format.NumberFormatterScientific;
import com.ixnotro.incrementalminecraft.format.NumberFormatterStandard;

import org.junit.jupiter.api.Test;

/** The rules of BigDouble and of the four number formats. */
class NumbersTest {

    @Test
    void bigDoubleKeepsANormalisedMantissaAndItsExponentPastADoublesRange(){
        BigDouble huge = new BigDouble(2e200).Multiply(new BigDouble(3e200));
        assertEquals(400, huge.getExponent());
        assertEquals(Double.POSITIVE_INFINITY, huge.toDouble());
        assertEquals(3e200, huge.Divide(new BigDouble(2e200)).toDouble(), 1e188);
        assertEquals(401, huge.Add(huge).getExponent());
        assertEquals(1e20, new BigDouble(1).Add(new BigDouble(1e20)).toDouble());
        // log10(1.25) × 10000 ≈ 969.1, so the exponent is 969.
        assertEquals(969, BigDouble.Pow(new BigDouble(1.25), new BigDouble(10000)).getExponent());
    }

    @Test
    void zeroWorksAndComparisonsHoldAcrossExponentsAndSigns(){
        BigDouble zero = new BigDouble(0), huge = new BigDouble(1e300).Multiply(1e300);
        assertEquals(0, zero.Pow(2).toDouble());
        // This is not the zero special case: 5^0 takes the log path, 0 × log10(5) = 0, giving 10^0
        // = 1.
        assertEquals(1, BigDouble.Pow(new BigDouble(5), zero).toDouble(), 1e-12);
        // Zero's exponent 0 beats 0.005's -3, so zero is the larger term and 5 is scaled by 10^-3.
        assertEquals(0.005, zero.Add(new BigDouble(0.005)).toDouble(), 1e-15);
        assertTrue(huge.gt(new BigDouble(1e300)) && !new BigDouble(1e300).gt(huge) && !huge.gt(huge));
        assertTrue(!zero.gt(new BigDouble(0.5)) && new BigDouble(0.5).gt(zero));
        // 0 - (-5) is positive, so zero is the greater.
        assertEquals(0, BigDouble.Max(zero, new BigDouble(-5)).toDouble());
    }

    @Test
    void everyFormatShowsTwoDecimalsBelow1000AndItsOwnNotationFrom1000(){
        String[] at1000 = {"1.00K", "1.00e3", "1.00a", "1.00α"};
        NumberFormatter[] formatters = {new NumberFormatterStandard(), new NumberFormatterScientific(), new NumberFormatterLetters(), new NumberFormatterGreek()};
        for(int i = 0; i < formatters.length; i++){
            assertEquals("999.50", formatters[i].format(new BigDouble(999.5)));
            assertEquals(at1000[i], formatters[i].format(new BigDouble(1000)));
        }
        // Exponent 33 gives k = 11, the last suffix; exponent 36 gives k = 12, which is past the
        // table, so the result is scientific.
        assertEquals("1.23Dc", formatters[0].format(new BigDouble(1.23e33)));
        assertEquals("1.23e36", formatters[0].format(new BigDouble(1.23e36)));
        // Exponent 79 gives k = 26, which is z, and 1.23e79 / 1e78 = 12.30.
        assertEquals("12.30z", formatters[2].format(new BigDouble(1.23e79)));
        assertEquals("1.23aa", formatters[2].format(new BigDouble(1.23e81)));
        // With 24 Greek letters, exponent 74 gives k = 24, which is ω, with 1.23e74 / 1e72 =
        // 123.00; k = 25 wraps to αα.
        assertEquals("123.00ω", formatters[3].format(new BigDouble(1.23e74)));
        assertEquals("1.23αα", formatters[3].format(new BigDouble(1.23e75)));
    }
}
