package com.ixnotro.incrementalminecraft;

import java.io.Serializable;

/**
 * A mantissa (1 <= |mantissa| < 10, or 0) and a base-10 exponent, so health keeps working past a
 * double's 1.8e308.
 */
public class BigDouble implements Serializable {

    private static final long serialVersionUID = 1L;

    private final double mantissa;
    private final long exponent;

    public BigDouble(double value){
        this(value, 0);
    }

    private BigDouble(double mantissa, long exponent){
        // Shifts by the mantissa's own power of ten: 0.05 gives floor(-1.3) = -2, so it becomes 5
        // with exponent -2.
        long shift = mantissa == 0 ? 0 : (long) Math.floor(Math.log10(Math.abs(mantissa)));
        this.mantissa = mantissa / Math.pow(10, shift);
        // Zero's exponent is forced to 0, so x + (-x) does not keep x's large exponent.
        this.exponent = mantissa == 0 ? 0 : exponent + shift;
    }

    public double getMantissa(){
        return this.mantissa;
    }

    public long getExponent(){
        return this.exponent;
    }

    public BigDouble Multiply(BigDouble other){
        return new BigDouble(this.mantissa * other.mantissa, this.exponent + other.exponent);
    }

    public BigDouble Multiply(double factor){
        return this.Multiply(new BigDouble(factor));
    }

    public BigDouble Divide(BigDouble other){
        return new BigDouble(this.mantissa / other.mantissa, this.exponent - other.exponent);
    }

    /**
     * Adds nothing when the two are more than about 17 digits apart.
     */
    public BigDouble Add(BigDouble other){
        BigDouble big = this.exponent >= other.exponent ? this : other;
        BigDouble small = big == this ? other : this;
        return new BigDouble(big.mantissa + small.mantissa * Math.pow(10, small.exponent - big.exponent), big.exponent);
    }

    public static BigDouble Pow(BigDouble base, BigDouble power){
        return base.Pow(power.toDouble());
    }

    /**
     * Goes through log10, so a result past a double keeps its exponent.
     */
    public BigDouble Pow(double power){
        if(this.mantissa == 0){
            return new BigDouble(power == 0 ? 1 : 0);
        }
        double log = power * this.log10();
        double exponent = Math.floor(log);
        // Example: 1000^2 gives log 6.0, which splits into exponent 6 and mantissa 10^0 = 1.
        return new BigDouble(Math.pow(10, log - exponent), (long) exponent);
    }

    public double log10(){
        return Math.log10(this.mantissa) + this.exponent;
    }

    /**
     * Infinity past a double's range.
     */
    public double toDouble(){
        return this.mantissa * Math.pow(10, this.exponent);
    }

    public boolean gt(BigDouble other){
        // Equal values leave a zero mantissa, so gt is false for them.
        return this.Add(other.Multiply(-1)).mantissa > 0;
    }

    public static BigDouble Max(BigDouble a, BigDouble b){
        return a.gt(b) ? a : b;
    }
}
