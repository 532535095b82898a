/*
 * A loading dialog that uses the translucent dialog style and is centred in its window. Its
 * message is set through the chainable setContent, and a null message hides the label.
 */
package com.alvolia.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alvolia.app.R;

/**
 * 加载中dialog
 */
public class LoadDialog extends Dialog
{
    public LoadDialog(Context context)
    {
        super(context, R.style.Dialog_Translucent);
        // The layout is set in the constructor, so setContent can find the label before show() is
        // called.
        setContentView(R.layout.base_dialog_loadding);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public LoadDialog setContent(CharSequence content)
    {
        TextView tv = (TextView) findViewById(R.id.content);
        if (tv != null && content != null)
            tv.setText(content);

        // A null content hides the label instead of leaving the layout's default text.
        if (tv != null && content == null)
            tv.setVisibility(View.GONE);

        return this;
    }
}
