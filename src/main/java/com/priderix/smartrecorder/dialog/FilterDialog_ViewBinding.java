/*
 * Binds FilterDialog's six view fields and routes taps on the close icon to onViewClicked. Besides
 * the fields, it keeps the clicked view in a field of its own so unbind can detach the listener as
 * well as null the target's fields.
 */
package com.priderix.smartrecorder.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.suke.widget.SwitchButton;
import com.priderix.smartrecorder.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FilterDialog_ViewBinding implements Unbinder {
    private FilterDialog target;

    private View closeView;

    @UiThread
    public FilterDialog_ViewBinding(final FilterDialog target, View source) {
        this.target = target;

        // Looks the view up once and uses it both for the field cast and the click wiring; the
        // message names the field and the method for a missing-view error.
        View closeView = Utils.findRequiredView(source, R.id.cs, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(closeView, R.id.cs, "field 'imgClose'", ImageView.class);
        this.closeView = closeView;
        // The debouncing listener ignores further taps until the current one has been handled, so
        // one gesture does not call onViewClicked twice.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.txtNoise = Utils.findRequiredViewAsType(source, R.id.j4, "field 'txtNoise'", TextView.class);
        target.sbNoise = Utils.findRequiredViewAsType(source, R.id.go, "field 'sbNoise'", SwitchButton.class);
        target.txtEcho = Utils.findRequiredViewAsType(source, R.id.is, "field 'txtEcho'", TextView.class);
        target.sbEcho = Utils.findRequiredViewAsType(source, R.id.gn, "field 'sbEcho'", SwitchButton.class);
        target.rlParentRecordType = Utils.findRequiredViewAsType(source, R.id.gb, "field 'rlParentRecordType'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgClose = null;
        target.txtNoise = null;
        target.sbNoise = null;
        target.txtEcho = null;
        target.sbEcho = null;
        target.rlParentRecordType = null;

        // Removing the listener drops its reference to the dialog, which the anonymous class
        // captured as the final target.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
