/*
 * Holds an angle range and a weight, each reduced modulo 360 when constructed.
 */
package com.wellatro.news.ui.superlike;

public class Area {
    private int startAngle;
    private int endAngle;
    private int weight;

    public Area(int startAngle, int endAngle, int weight) {
        // Java's remainder keeps the sign, so 400 becomes 40 but -30 stays -30.
        this.startAngle = startAngle % 360;
        this.endAngle = endAngle % 360;
        this.weight = weight % 360;
    }

    public int getStartAngle() {
        return startAngle;
    }

    public int getEndAngle() {
        return endAngle;
    }

    public int getWeight() {
        return weight;
    }
}
