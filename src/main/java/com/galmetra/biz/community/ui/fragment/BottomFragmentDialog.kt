/*
 * Shows a bottom sheet with a detail-list button and a cancel button, and reports the detail-list
 * click to the object it is attached to. onAttach must run first: it casts the attaching context
 * to BottomSheetListener and keeps it. onViewCreated then wires the buttons, so the detail-list
 * click sends a fixed message to that listener and closes the sheet.
 */
package com.galmetra.biz.community.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galmetra.biz.community.R

class BottomFragmentDialog : BottomSheetDialogFragment() {
    private var mListener: BottomSheetListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.biz_community_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btnSelfFeedDetailList).setOnClickListener {
            if (null != mListener) {
                mListener!!.onButtonClicked("Button 1 clicked")
                dismiss()
            }else{
                throw NullPointerException()
            }
        }

        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host context that does not implement BottomSheetListener fails this cast, and the
            // exception is thrown again with a message naming that context.
            mListener = context as BottomSheetListener?
        } catch (e: ClassCastException) {
            throw ClassCastException(
                context.toString() + " must implement BottomSheetListener")
        }
    }

    interface BottomSheetListener {
        fun onButtonClicked(text: String)
    }
}
