/*
 * Sets lvFeedback of PlaceholderFragment.FeedbackViewHolder to the ListView with id
 * lv_device_feedback under rootView, and throws if that view is absent or of another type; unbind
 * leaves the field set.
 */
package com.calvirio.focus.ui.main;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.calvirio.focus.R;

import butterknife.internal.Utils;

public final class PlaceholderFragment$FeedbackViewHolder_ViewBinding implements Unbinder {
    public PlaceholderFragment$FeedbackViewHolder_ViewBinding(PlaceholderFragment.FeedbackViewHolder holder,
                                                              View rootView) {
        holder.lvFeedback = Utils.findRequiredViewAsType(rootView, R.id.lv_device_feedback, "field 'lvFeedback'",
                ListView.class);
    }

    @Override
    public void unbind() {
    }
}
