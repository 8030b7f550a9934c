/*
 * Fills the ten EditText fields of PlaceholderFragment.RuntimeViewHolder from rootView when
 * ButterKnife.bind runs in the holder's constructor. Every id is required and must be an EditText,
 * otherwise the lookup throws and names the quoted field. The ids must match the @BindView
 * annotations, and unbind leaves the fields as they are.
 */
package com.calvirio.focus.ui.main;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.calvirio.focus.R;

import butterknife.internal.Utils;

public final class PlaceholderFragment$RuntimeViewHolder_ViewBinding implements Unbinder {
    public PlaceholderFragment$RuntimeViewHolder_ViewBinding(PlaceholderFragment.RuntimeViewHolder holder,
                                                             View rootView) {
        holder.etDatetime = Utils.findRequiredViewAsType(rootView, R.id.et_datetime, "field 'etDatetime'",
                EditText.class);
        // etRoutine is bound to et_routines; the fragment writes the routine count into it.
        holder.etRoutine = Utils.findRequiredViewAsType(rootView, R.id.et_routines, "field 'etRoutine'",
                EditText.class);
        holder.etFreeMem = Utils.findRequiredViewAsType(rootView, R.id.et_free_mem, "field 'etFreeMem'",
                EditText.class);
        holder.etFreeDisk = Utils.findRequiredViewAsType(rootView, R.id.et_free_disk, "field 'etFreeDisk'",
                EditText.class);
        // The six heap fields show the values of the runtime's heap object, and the fragment
        // formats each one with a NumberFormat.
        holder.etHeapSys = Utils.findRequiredViewAsType(rootView, R.id.et_heap_sys, "field 'etHeapSys'",
                EditText.class);
        holder.etHeapAlloc = Utils.findRequiredViewAsType(rootView, R.id.et_heap_alloc, "field 'etHeapAlloc'",
                EditText.class);
        holder.etHeapIdle = Utils.findRequiredViewAsType(rootView, R.id.et_heap_idle, "field 'etHeapIdle'",
                EditText.class);
        holder.etHeapInuse = Utils.findRequiredViewAsType(rootView, R.id.et_heap_inuse, "field 'etHeapInuse'",
                EditText.class);
        holder.etHeapReleased = Utils.findRequiredViewAsType(rootView, R.id.et_heap_released, "field 'etHeapReleased'",
                EditText.class);
        holder.etHeapObjects = Utils.findRequiredViewAsType(rootView, R.id.et_heap_objects, "field 'etHeapObjects'",
                EditText.class);
    }

    @Override
    public void unbind() {
    }
}
