package model;

/**
 * What a bound view carries for its click (ViewActionCallback.onBind). No caller reads a member of
 * it yet, so it holds none.
 */
public class ItemClickInfo {
}
