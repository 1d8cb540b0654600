/*
 * Shows a centred XPopup dialog built from the popup_cancel layout, with the stored message in its
 * text view. The constructor only keeps the listener, message and oid. initPopupContent reads them
 * when the content is set up and wires the two buttons, so all three must be in place before the
 * popup is shown.
 */
package com.norvavex.funlaila.Utils.Xpopup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.norvavex.funlaila.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Confirmation popup with a message, cancel and confirm. Confirm hands the carried oid (may be
 * null) to the listener, then the popup closes.
 */
public class CancelPopup extends CenterPopupView {

    private MyClickListener mMyClickListener;
    private String msg;
    /**
     * The oid is handed to the listener untouched; nothing else in this class reads it.
     */
    private String oid;
    private TextView mTvContent;

    public interface MyClickListener {
        void onClickListener(View view, String oid);
    }

    public CancelPopup(@NonNull Context context, MyClickListener myClickListener, String msg, String oid) {
        super(context);
        this.mMyClickListener = myClickListener;
        this.msg = msg;
        this.oid = oid;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_cancel;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        mTvContent = findViewById(R.id.tv_content);
        mTvContent.setText(msg);
        findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.confirmBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it sees the popup still open. It must be
                // non-null, because it is called without a check.
                mMyClickListener.onClickListener(view, oid);
                dismiss();
            }
        });
    }
}
