/*
 * Centred XPopup dialog from the popup_nick layout, holding one nickname field. Confirm passes the
 * stored context and the field's trimmed text to the presenter's httpUpdateNickData; cancel only
 * closes the popup. The presenter and the context both come from the constructor and are used only
 * when confirm is tapped.
 */
package com.norvavex.funlaila.Utils.Xpopup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.norvavex.funlaila.Activity.My.Presenter.PersonPersenter;
import com.norvavex.funlaila.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 修改昵称
 */
public class NickPopup extends CenterPopupView {

    private EditText mEtNick;
    private PersonPersenter persenter;
    /**
     * Must be an Activity: the presenter's loading popup casts it.
     */
    private Context mContext;

    public NickPopup(@NonNull Context context, PersonPersenter persenter) {
        super(context);
        this.mContext = context;
        this.persenter = persenter;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_nick;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The field is looked up once, when the content is set up, and its text is read afresh on
        // each confirm tap.
        mEtNick = findViewById(R.id.et_nick);
        findViewById(R.id.confirmBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed but not checked, so a blank field reaches the presenter as
                // an empty string.
                persenter.httpUpdateNickData(mContext, mEtNick.getText().toString().trim());
                // Like MobilePopup, the popup closes as soon as the request is issued.
                dismiss();
            }
        });
        findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
