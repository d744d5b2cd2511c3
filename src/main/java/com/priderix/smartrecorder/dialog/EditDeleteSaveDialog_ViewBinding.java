/*
 * Fills EditDeleteSaveDialog's ten view fields from a root view and clears them on unbind. The
 * binder holds its target until unbind, which nulls that reference first and then every field; a
 * second unbind throws IllegalStateException instead of clearing again.
 */
package com.priderix.smartrecorder.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priderix.smartrecorder.R;

import butterknife.internal.Utils;

public class EditDeleteSaveDialog_ViewBinding implements Unbinder {
    private EditDeleteSaveDialog target;

    /**
     * Reads views, so construction belongs on the main thread; source is the root searched for
     * every id.
     */
    @UiThread
    public EditDeleteSaveDialog_ViewBinding(EditDeleteSaveDialog target, View source) {
        this.target = target;

        // Each call finds the view by id and casts it, throwing with the quoted field description
        // when the view is absent or of another class, so all ten ids must exist in the dialog's
        // layout.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.jj, "field 'txtTitle'", TextView.class);
        target.txtAreYouSure = Utils.findRequiredViewAsType(source, R.id.im, "field 'txtAreYouSure'", TextView.class);
        target.txtMediaType = Utils.findRequiredViewAsType(source, R.id.j1, "field 'txtMediaType'", TextView.class);
        target.edtFileName = Utils.findRequiredViewAsType(source, R.id.bw, "field 'edtFileName'", EditText.class);
        target.rlContainEditFileName = Utils.findRequiredViewAsType(source, R.id.fl, "field 'rlContainEditFileName'", RelativeLayout.class);
        target.txtWarning = Utils.findRequiredViewAsType(source, R.id.jm, "field 'txtWarning'", TextView.class);
        target.rlContainContentEditName = Utils.findRequiredViewAsType(source, R.id.fh, "field 'rlContainContentEditName'", RelativeLayout.class);
        target.btnNo = Utils.findRequiredViewAsType(source, R.id.av, "field 'btnNo'", Button.class);
        target.btnYes = Utils.findRequiredViewAsType(source, R.id.ay, "field 'btnYes'", Button.class);
        target.llWarning = Utils.findRequiredViewAsType(source, R.id.e0, "field 'llWarning'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field before clearing lets the guard above
        // catch a repeated call.
        EditDeleteSaveDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.txtAreYouSure = null;
        target.txtMediaType = null;
        target.edtFileName = null;
        target.rlContainEditFileName = null;
        target.txtWarning = null;
        target.rlContainContentEditName = null;
        target.btnNo = null;
        target.btnYes = null;
        target.llWarning = null;
    }
}
