/*
 * Fills the eight EditText fields of PlaceholderFragment.SummaryViewHolder from rootView when the
 * holder's constructor calls ButterKnife.bind. Each id is required and must resolve to an
 * EditText, or the lookup throws with the quoted field name. The pairs must match the holder's
 * @BindView ids, and unbind clears nothing.
 */
package com.calvirio.focus.ui.main;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.calvirio.focus.R;

import butterknife.internal.Utils;

public final class PlaceholderFragment$SummaryViewHolder_ViewBinding implements Unbinder {
    public PlaceholderFragment$SummaryViewHolder_ViewBinding(PlaceholderFragment.SummaryViewHolder holder,
                                                             View rootView) {
        // Screen size and rotation, which the fragment writes as decimal integers.
        holder.etScreenWidth = Utils.findRequiredViewAsType(rootView, R.id.et_screen_width, "field 'etScreenWidth'",
                EditText.class);
        holder.etScreenHeight = Utils.findRequiredViewAsType(rootView, R.id.et_screen_height, "field 'etScreenHeight'",
                EditText.class);
        holder.etRotation = Utils.findRequiredViewAsType(rootView, R.id.et_rotation, "field 'etRotation'",
                EditText.class);

        // The CA MD5 and both version pairs follow; the fragment leaves all of them untouched when
        // it has no device info.
        holder.etCACertMD5 = Utils.findRequiredViewAsType(rootView, R.id.et_ca_md5, "field 'etCACertMD5'",
                EditText.class);

        holder.etFocusVersion = Utils.findRequiredViewAsType(rootView, R.id.et_focus_version, "field 'etFocusVersion'",
                EditText.class);
        holder.etFocusVersionCode = Utils.findRequiredViewAsType(rootView, R.id.et_focus_version_code, "field 'etFocusVersionCode'",
                EditText.class);

        holder.etPlayerVersion = Utils.findRequiredViewAsType(rootView, R.id.et_player_version, "field 'etPlayerVersion'",
                EditText.class);
        holder.etPlayerVersionCode = Utils.findRequiredViewAsType(rootView, R.id.et_player_version_code, "field 'etPlayerVersionCode'",
                EditText.class);
    }

    @Override
    public void unbind() {
    }
}
