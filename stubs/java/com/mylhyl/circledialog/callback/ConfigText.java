/*
 * Stand-in for the CircleDialog library (com.mylhyl.circledialog), which no registry serves:
 * lets the caller change the message text's settings before the dialog is shown.
 */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText {

    void onConfig(TextParams params);
}
