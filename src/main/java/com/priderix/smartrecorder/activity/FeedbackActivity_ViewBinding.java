/*
 * Binder that assigns FeedbackActivity's seven view fields from the layout with required,
 * type-checked lookups. It attaches no click listeners, because the activity sets its own on txtOk
 * and txtNextTime in onCreate.
 */
package com.priderix.smartrecorder.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priderix.smartrecorder.R;

import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        target.txtRatingApp = Utils.findRequiredViewAsType(source, R.id.j7, "field 'txtRatingApp'", TextView.class);
        target.txtTextRating = Utils.findRequiredViewAsType(source, R.id.jg, "field 'txtTextRating'", TextView.class);
        // R.id.ez is also bound as RateUsActivity's ratingBar; each lookup searches only the
        // source view passed in, so the same id maps to a different view in each layout.
        target.edtFeedback = Utils.findRequiredViewAsType(source, R.id.ez, "field 'edtFeedback'", EditText.class);
        target.txtOk = Utils.findRequiredViewAsType(source, R.id.j5, "field 'txtOk'", TextView.class);
        target.txtNextTime = Utils.findRequiredViewAsType(source, R.id.j2, "field 'txtNextTime'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.f_, "field 'rlBottom'", RelativeLayout.class);
        target.imgFeedbackBg = Utils.findRequiredViewAsType(source, R.id.cy, "field 'imgFeedbackBg'", ImageView.class);
    }

    @Override
    public void unbind() {

    }
}
