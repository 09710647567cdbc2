package com.wellatro.customwidgets.view.guidelayer;

/**
 * Where a custom view of a GuideLayer goes relative to the highlighted target, moved by an offset
 * in pixels.
 */
public class LayerParams {

    public enum Direction {
        TOP, LEFT, BOTTOM, RIGHT, TOP_LEFT, BOTTOM_LEFT, TOP_RIGHT, BOTTOM_RIGHT, DIRECTLY_IN, CENTER
    }

    private final Direction direction;
    private final int offsetX;
    private final int offsetY;

    public LayerParams(Direction direction) {
        this(direction, 0, 0);
    }

    public LayerParams(Direction direction, int offsetX, int offsetY) {
        this.direction = direction;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public Direction getDirection() {
        return direction;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
