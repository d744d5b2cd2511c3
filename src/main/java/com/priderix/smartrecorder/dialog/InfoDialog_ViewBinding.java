/*
 * Populates all twenty-two view fields of InfoDialog from a root view and releases them again. The
 * constructor resolves each field by id in declaration order and stores the target; unbind checks
 * that binding has not already been cleared, forgets the target and nulls every field, so the
 * dialog no longer holds its views. No click wiring happens here, because InfoDialog attaches its
 * own listeners in bindFileInfo.
 */
package com.priderix.smartrecorder.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priderix.smartrecorder.R;

import butterknife.internal.Utils;

public class InfoDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the null check in unbind relies on this.
     */
    private InfoDialog target;

    /**
     * Must run on the main thread, as it reads views; source is the root searched for every id.
     */
    @UiThread
    public InfoDialog_ViewBinding(InfoDialog target, View source) {
        this.target = target;

        // Every lookup is required: an id absent from the layout, or a view of another class,
        // throws with the quoted field name, so renaming or removing a view in the layout fails
        // here rather than later in bindFileInfo.
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.cs, "field 'imgClose'", ImageView.class);
        target.txtFileNameTitleDialog = Utils.findRequiredViewAsType(source, R.id.iw, "field 'txtFileNameTitleDialog'", TextView.class);
        target.imgTop = Utils.findRequiredViewAsType(source, R.id.dl, "field 'imgTop'", ImageView.class);
        target.txtTextFileName = Utils.findRequiredViewAsType(source, R.id.jd, "field 'txtTextFileName'", TextView.class);
        target.txtFileNameDialog = Utils.findRequiredViewAsType(source, R.id.iv, "field 'txtFileNameDialog'", TextView.class);
        target.rlContainFileNameDialog = Utils.findRequiredViewAsType(source, R.id.fn, "field 'rlContainFileNameDialog'", RelativeLayout.class);
        target.txtTextLocation = Utils.findRequiredViewAsType(source, R.id.jf, "field 'txtTextLocation'", TextView.class);
        target.txtLocationDialog = Utils.findRequiredViewAsType(source, R.id.iz, "field 'txtLocationDialog'", TextView.class);
        target.rlContainLocationDialog = Utils.findRequiredViewAsType(source, R.id.fq, "field 'rlContainLocationDialog'", RelativeLayout.class);
        target.txtTextFileSize = Utils.findRequiredViewAsType(source, R.id.je, "field 'txtTextFileSize'", TextView.class);
        target.txtFileSizeDialog = Utils.findRequiredViewAsType(source, R.id.ix, "field 'txtFileSizeDialog'", TextView.class);
        target.rlContainFileSizeDialog = Utils.findRequiredViewAsType(source, R.id.fo, "field 'rlContainFileSizeDialog'", RelativeLayout.class);
        target.txtTextCreateTime = Utils.findRequiredViewAsType(source, R.id.jb, "field 'txtTextCreateTime'", TextView.class);
        target.txtCreateTimeDialog = Utils.findRequiredViewAsType(source, R.id.iq, "field 'txtCreateTimeDialog'", TextView.class);
        target.rlContainCreateTimeDialog = Utils.findRequiredViewAsType(source, R.id.fj, "field 'rlContainCreateTimeDialog'", RelativeLayout.class);
        target.txtTextDuration = Utils.findRequiredViewAsType(source, R.id.jc, "field 'txtTextDuration'", TextView.class);
        target.txtDurationDialog = Utils.findRequiredViewAsType(source, R.id.ir, "field 'txtDurationDialog'", TextView.class);
        target.rlContainDuratiobDialog = Utils.findRequiredViewAsType(source, R.id.fk, "field 'rlContainDuratiobDialog'", RelativeLayout.class);
        target.imgBottom = Utils.findRequiredViewAsType(source, R.id.cq, "field 'imgBottom'", ImageView.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.cu, "field 'imgDelete'", ImageView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.di, "field 'imgShare'", ImageView.class);
        target.imgEdit = Utils.findRequiredViewAsType(source, R.id.cw, "field 'imgEdit'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local first lets the check and the clearing use the same reference while
        // the field is reset.
        InfoDialog target = this.target;
        // A second unbind stops here with an exception rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any InfoDialog code that touches a view, such as refresh, would
        // fail with a NullPointerException.
        target.imgClose = null;
        target.txtFileNameTitleDialog = null;
        target.imgTop = null;
        target.txtTextFileName = null;
        target.txtFileNameDialog = null;
        target.rlContainFileNameDialog = null;
        target.txtTextLocation = null;
        target.txtLocationDialog = null;
        target.rlContainLocationDialog = null;
        target.txtTextFileSize = null;
        target.txtFileSizeDialog = null;
        target.rlContainFileSizeDialog = null;
        target.txtTextCreateTime = null;
        target.txtCreateTimeDialog = null;
        target.rlContainCreateTimeDialog = null;
        target.txtTextDuration = null;
        target.txtDurationDialog = null;
        target.rlContainDuratiobDialog = null;
        target.imgBottom = null;
        target.imgDelete = null;
        target.imgShare = null;
        target.imgEdit = null;
    }
}
