/*
 * Stand-in for the CircleDialog library (com.mylhyl.circledialog), which no registry serves:
 * lets the caller change a button's settings before the dialog is shown.
 */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {

    void onConfig(ButtonParams params);
}
