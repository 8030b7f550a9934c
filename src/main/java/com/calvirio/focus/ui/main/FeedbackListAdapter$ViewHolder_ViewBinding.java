/*
 * Fills the four view fields of FeedbackListAdapter.ViewHolder from rootView when ButterKnife.bind
 * in the holder's constructor finds this class by its name. Each lookup needs the id to exist and
 * the view to have the stated type, or ButterKnife throws with the quoted field name. The ids must
 * stay in step with the @BindView annotations, and unbind leaves the fields set.
 */
package com.calvirio.focus.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.calvirio.focus.R;

import butterknife.internal.Utils;

public final class FeedbackListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FeedbackListAdapter$ViewHolder_ViewBinding(FeedbackListAdapter.ViewHolder holder,
                                                      View rootView) {
        holder.tvTime = Utils.findRequiredViewAsType(rootView, R.id.tv_ack_timestamp, "field 'tvTime'",
                TextView.class);
        holder.tvType = Utils.findRequiredViewAsType(rootView, R.id.tv_ack_type, "field 'tvType'",
                TextView.class);
        holder.tvStatus = Utils.findRequiredViewAsType(rootView, R.id.tv_ack_status, "field 'tvStatus'",
                TextView.class);
        holder.etMessage = Utils.findRequiredViewAsType(rootView, R.id.et_feedback_message, "field 'etMessage'",
                EditText.class);
    }

    @Override
    public void unbind() {
    }
}
