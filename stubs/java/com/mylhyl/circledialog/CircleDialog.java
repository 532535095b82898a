/*
 * Stand-in for the CircleDialog library (com.mylhyl.circledialog), which no registry serves.
 * A builder over an AlertDialog shown in a DialogFragment: a message and a negative and a positive
 * button, each running its listener and closing the dialog. Only the builder calls the app makes.
 */
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;

public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {

        private String mText;
        private final TextParams mTextParams = new TextParams();
        private String mPositiveText;
        private View.OnClickListener mPositiveListener;
        private final ButtonParams mPositiveParams = new ButtonParams();
        private String mNegativeText;
        private View.OnClickListener mNegativeListener;
        /** Dialog width as a fraction of the screen width; 0 keeps the theme's width. */
        private float mWidth;

        public Builder() {
        }

        public Builder setText(String text) {
            mText = text;
            return this;
        }

        public Builder configText(ConfigText configText) {
            configText.onConfig(mTextParams);
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton configButton) {
            configButton.onConfig(mPositiveParams);
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setWidth(float width) {
            mWidth = width;
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            CircleDialogFragment fragment = new CircleDialogFragment();
            fragment.mBuilder = this;
            fragment.show(manager, "circleDialog");
            return fragment;
        }
    }

    /** The fragment that shows a Builder's dialog. */
    public static class CircleDialogFragment extends DialogFragment {

        Builder mBuilder;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mBuilder == null) {
                // Recreated by the system: the listeners are gone, so the dialog is not shown again.
                setShowsDialog(false);
                dismissAllowingStateLoss();
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            final Builder b = mBuilder;
            TextView message = new TextView(requireContext());
            message.setText(b.mText);
            message.setGravity(Gravity.CENTER);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int[] p = b.mTextParams.padding;
            if (p != null && p.length == 4) {
                message.setPadding(dp(p[0]), dp(p[1]), dp(p[2]), dp(p[3]));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setView(message);
            if (b.mNegativeText != null) {
                builder.setNegativeButton(b.mNegativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (b.mNegativeListener != null) {
                            b.mNegativeListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                });
            }
            if (b.mPositiveText != null) {
                builder.setPositiveButton(b.mPositiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (b.mPositiveListener != null) {
                            b.mPositiveListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                });
            }
            final AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (positive != null && b.mPositiveParams.textColor != 0) {
                        positive.setTextColor(b.mPositiveParams.textColor);
                    }
                }
            });
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null && mBuilder != null && mBuilder.mWidth > 0) {
                Window window = dialog.getWindow();
                if (window != null) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    window.setLayout((int) (screenWidth * mBuilder.mWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }

        private int dp(int value) {
            return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
