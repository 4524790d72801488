package com.dalvaria.cover.photo.maker.controller;

/**
 * A photo item that DragController can move, scale and turn.
 */
public interface Draggable extends PhotoItem {

    /**
     * Takes the centre, and the scale and angle that the state's flags allow.
     */
    void setPos(DragController.DragState state);
}
