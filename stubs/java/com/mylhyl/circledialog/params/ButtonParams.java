/*
 * Stand-in for the CircleDialog library (com.mylhyl.circledialog), which no registry serves:
 * settings of one dialog button, changed through ConfigButton.
 */
package com.mylhyl.circledialog.params;

public class ButtonParams {

    /** Text colour as an ARGB int; 0 keeps the dialog theme's colour. */
    public int textColor;
}
