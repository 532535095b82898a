/*
 * Stand-in for the CircleDialog library (com.mylhyl.circledialog), which no registry serves:
 * settings of the dialog's message text, changed through ConfigText.
 */
package com.mylhyl.circledialog.params;

public class TextParams {

    /** Padding around the text in dp: left, top, right, bottom. */
    public int[] padding = {16, 16, 16, 16};
}
