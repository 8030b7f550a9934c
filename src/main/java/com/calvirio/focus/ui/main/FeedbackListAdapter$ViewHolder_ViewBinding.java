package com.calvirio.focus.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.calvirio.focus.R;

import e.b.a;

/**
 * ButterKnife.bind in ViewHolder finds this class by the holder's name plus _ViewBinding, so
 * renaming either breaks binding. The ids must exist in feedback_item.
 */
public final class FeedbackListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FeedbackListAdapter$ViewHolder_ViewBinding(FeedbackListAdapter.ViewHolder holder,
                                                      View rootView) {
        holder.tvTime = a.a(rootView, R.id.tv_ack_timestamp, "field 'tvTime'",
                TextView.class);
        holder.tvType = a.a(rootView, R.id.tv_ack_type, "field 'tvType'",
                TextView.class);
        holder.tvStatus = a.a(rootView, R.id.tv_ack_status, "field 'tvStatus'",
                TextView.class);
        holder.etMessage = a.a(rootView, R.id.et_feedback_message, "field 'etMessage'",
                EditText.class);
    }
}
