/*
 * Binds PdfReadActivity's pdfView field to the required R.id.pdfView view and clears it again on
 * unbind.
 */
package com.alvolia.app.activitys;

import android.view.View;

import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class PdfReadActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PdfReadActivity target;

    public PdfReadActivity_ViewBinding(PdfReadActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public PdfReadActivity_ViewBinding(PdfReadActivity target, View view) {
        super(target, view);

        this.target = target;

        target.pdfView = Utils.findRequiredViewAsType(view, R.id.pdfView, "field 'pdfView'", PDFView.class);
    }

    @Override
    public void unbind() {
        PdfReadActivity target = this.target;
        // Calling unbind twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfView = null;

        super.unbind();
    }
}
