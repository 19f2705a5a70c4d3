/*
 * Holds the plugin's tuning values for entity health scaling, drop chance and number display, read
 * from the plugin's Bukkit configuration with built-in defaults. The constructor and reload both
 * go through loadConfig, which copies each key into a field. Each setter checks its input, updates
 * the field and writes the same key back into the in-memory configuration, so the two stay in step
 * until the file is saved or reloaded.
 */
package com.ixnotro.incrementalminecraft;

import com.ixnotro.incrementalminecraft.format.NumberFormatter;
import com.ixnotro.incrementalminecraft.format.NumberFormatterGreek;
import com.ixnotro.incrementalminecraft.format.NumberFormatterLetters;
import com.ixnotro.incrementalminecraft.format.NumberFormatterScientific;
import com.ixnotro.incrementalminecraft.format.NumberFormatterStandard;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigValues {

    private double timeFactor;
    private double factorPow;
    private double distanceFactor;
    private double depthFactor;
    private double dropChance;

    /**
     * Resolved from display.numberformat by formatterFromString, and rebuilt on every load and on
     * every setNumberFormatter call.
     */
    private NumberFormatter numberFormatter;

    private final Plugin plugin;
    /**
     * Not final because reload swaps in the configuration object that exists after reloadConfig.
     */
    private FileConfiguration config;

    public ConfigValues(Plugin plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();

        this.loadConfig();
    }

    public double getTimeFactor(){
        return this.timeFactor;
    }

    /**
     * Negative values throw, and 0.0 passes the check. The change lives only in memory until the
     * plugin saves its configuration file.
     */
    public void setTimeFactor(double newTimeFactor){
        if(newTimeFactor<0.0){
            throw new IllegalArgumentException("Expected Range: >0.0");
        }

        this.timeFactor = newTimeFactor;
        this.config.set("entity.hp.timefactor", newTimeFactor);
    }

    public double getDistanceFactor(){
        return this.distanceFactor;
    }

    public void setDistanceFactor(double newDistanceFactor){
        if(newDistanceFactor<0.0){
            throw new IllegalArgumentException("Expected Range: >0.0");
        }

        this.distanceFactor = newDistanceFactor;
        this.config.set("entity.hp.distancefactor", newDistanceFactor);
    }

    public double getFactorPow(){
        return this.factorPow;
    }

    public void setFactorPower(double newFactorPow){
        if(newFactorPow<0.0){
            throw new IllegalArgumentException("Expected Range: >0.0");
        }

        this.factorPow = newFactorPow;
        this.config.set("entity.hp.factorpower", newFactorPow);
    }

    public double getDropChance(){
        return this.dropChance;
    }

    /**
     * Accepts the closed range, so both 0.0 and 1.0 are allowed.
     */
    public void setDropChance(double newDropChance){
        if(newDropChance<0.0 || newDropChance>1.0){
            throw new IllegalArgumentException("Expected Range: 0.0 - 1.0");
        }

        this.dropChance = newDropChance;
        this.config.set("entity.drop.chance", newDropChance);
    }

    public double getDepthFactor(){
        return this.depthFactor;
    }

    public void setDepthFactor(double newDepthFactor){
        if(newDepthFactor<0.0){
            throw new IllegalArgumentException("Expected Range: >0.0");
        }

        this.depthFactor = newDepthFactor;
        this.config.set("entity.hp.depthfactor", newDepthFactor);
    }

    public NumberFormatter getNumberFormatter() {
        return this.numberFormatter;
    }

    /**
     * The raw string is stored even when it names no known formatter. A value such as "foo" stays
     * in the configuration while the field falls back to the standard formatter, and later loads
     * resolve it the same way.
     */
    public void setNumberFormatter(String formatter) {
        this.numberFormatter = formatterFromString(formatter);
        this.config.set("display.numberformat", formatter);
    }

    /**
     * Missing keys take the defaults given here. A config without entity.hp.timefactor yields
     * 1.25, and one without display.numberformat yields the standard formatter.
     */
    private void loadConfig(){
        this.timeFactor = config.getDouble("entity.hp.timefactor", 1.25);
        this.distanceFactor = config.getDouble("entity.hp.distancefactor", 1.2);
        this.factorPow = config.getDouble("entity.hp.factorpower", 1.0);
        this.depthFactor = config.getDouble("entity.hp.depthfactor", 1.02);

        this.dropChance = this.config.getDouble("entity.drop.chance", 0.25);

        String formatter = this.config.getString("display.numberformat", "standard");
        this.numberFormatter = formatterFromString(formatter);
    }

    /**
     * getConfig must be read again after reloadConfig, because the reload replaces the
     * configuration object and the old reference would keep stale values. Setter changes not yet
     * saved to the file are lost here.
     */
    public void reload(){
        this.plugin.reloadConfig();
        this.config = this.plugin.getConfig();

        this.loadConfig();
    }

    /**
     * Matching is exact and case-sensitive, so "Scientific" falls through to the standard
     * formatter.
     */
    private NumberFormatter formatterFromString(final String formatter) {
        switch (formatter) {
            case "scientific":
                return new NumberFormatterScientific();
            case "letters":
                return new NumberFormatterLetters();
            case "greek":
                return new NumberFormatterGreek();
            default:
                return new NumberFormatterStandard();
        }
    }

}
