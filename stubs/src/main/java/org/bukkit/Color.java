// Stand-in: not the real Bukkit API.
package org.bukkit;

public final class Color {
    public static final Color RED = fromRGB(255, 0, 0);
    public static final Color YELLOW = fromRGB(255, 255, 0);
    public static final Color LIME = fromRGB(0, 255, 0);

    private final int red, green, blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Takes any int, where Bukkit throws for a value outside 0 to 255.
     */
    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
