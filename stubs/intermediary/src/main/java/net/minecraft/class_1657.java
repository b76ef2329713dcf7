// Stand-in for Minecraft's Player (intermediary class_1657): a position in the world.
package net.minecraft;

public class class_1657 {
    private double x;
    private double y;
    private double z;

    /** getX */
    public double method_23317() {
        return x;
    }

    /** getY */
    public double method_23318() {
        return y;
    }

    /** getZ */
    public double method_23321() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
